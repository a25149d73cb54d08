package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Receives the card's validity flag; it keeps the holder to reach the bound card view.
 */
internal class CardValidListener(
    private val holder: AdapterDelegateViewBindingViewHolder<CardInputListItem, ComponentItemInputCardBinding>,
) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        // Reads the input value; the card item holds no callback, so the flag is not passed on.
        holder.binding.root.inputValue
    }
}
