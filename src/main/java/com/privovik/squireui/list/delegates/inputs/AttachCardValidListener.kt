/*
 * Gives each card input holder a validity listener on its root card view, built around that same
 * holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class AttachCardValidListener :
    (AdapterDelegateViewBindingViewHolder<CardInputListItem, ComponentItemInputCardBinding>) -> Unit {
    override fun invoke(
        holder: AdapterDelegateViewBindingViewHolder<CardInputListItem, ComponentItemInputCardBinding>,
    ) {
        // Each call sets a new listener on the root view, and that listener holds this holder.
        holder.binding.root.setCardValidListener(CardValidListener(holder))
    }
}
