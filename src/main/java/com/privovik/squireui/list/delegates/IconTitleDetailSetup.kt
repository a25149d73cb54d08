/*
 * Registers on the given holder an IconTitleDetailBindAction built around that same holder, so
 * every later bind refills the row from the item the holder holds at that moment.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class IconTitleDetailSetup :
    (AdapterDelegateViewBindingViewHolder<IconTitleDetailListItem, ComponentItemIconTitleDetailBinding>) -> Unit {
    override fun invoke(
        holder: AdapterDelegateViewBindingViewHolder<IconTitleDetailListItem, ComponentItemIconTitleDetailBinding>,
    ) {
        holder.bind(IconTitleDetailBindAction(holder))
    }
}
