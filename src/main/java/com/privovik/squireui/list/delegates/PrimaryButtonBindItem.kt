package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentPrimaryButtonIndicatorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * This class is responsible to bind the button data, every time that the current item is given to this delegate,
 * we bind the button title and state.
 */
internal class PrimaryButtonBindItem(private val viewHolder: AdapterDelegateViewBindingViewHolder<PrimaryButtonIndicatorListItem, ComponentPrimaryButtonIndicatorBinding>) :
        Function1<List<*>, Unit> {

    /**
     * Payloads are ignored; every bind rewrites all three properties.
     */
    override fun invoke(payloads: List<*>) {
        val viewBinding = viewHolder.binding
        // establish the title.
        viewBinding.button.text = viewHolder.item.title.resolve(viewHolder.context)
        // check if the button should be enabled or not.
        viewBinding.button.isEnabled = viewHolder.item.isEnabled

        // The indicator follows isProcessing on every bind, so a reused row never keeps a stale
        // spinner.
        viewBinding.processingIndicator.isLoading = viewHolder.item.isProcessing
    }
}
