package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class CardInputEnabledBinder :
    (AdapterDelegateViewBindingViewHolder<CardInputListItem, ComponentItemInputCardBinding>, ItemChange?) -> Unit {
    /**
     * Only the enabled flag is bound here. The change is ignored, so partial and full binds behave
     * the same.
     */
    override fun invoke(
        holder: AdapterDelegateViewBindingViewHolder<CardInputListItem, ComponentItemInputCardBinding>,
        change: ItemChange?,
    ) {
        // Sets enabled on the root card view, in addition to the setEditable call the shared
        // handler makes.
        holder.binding.root.isEnabled = holder.item.isEnabled
    }
}
