/*
 * Fills a button-with-indicator row from its SecondaryButtonIndicatorListItem each time the holder
 * is bound. It sets the resolved title text, the enabled state and the indicator's loading state.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemSecondaryButtonIndicatorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SecondaryButtonIndicatorItemBinder(
        private val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : (List<Any>) -> Unit {

    /**
     * The payload list is ignored, so even partial rebinds refresh all three fields.
     */
    override fun invoke(list: List<Any>) {
        val binding = holder.binding as ComponentItemSecondaryButtonIndicatorBinding
        val item = holder.item as SecondaryButtonIndicatorListItem

        binding.button.text = item.title.resolve(holder.context)
        binding.button.isEnabled = item.isEnabled
        binding.statusIndicator.isLoading = item.isProcessing
    }
}
