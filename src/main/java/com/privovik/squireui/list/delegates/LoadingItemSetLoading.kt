package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * This class is responsible to turn on loading mode on the [ComponentItemLoadingBinding].
 */
internal class LoadingItemSetLoading(private val holder: AdapterDelegateViewBindingViewHolder<LoadingListItem, ComponentItemLoadingBinding>) :
        Function1<List<*>, Unit> {

    /**
     * Payloads are ignored, so a full bind and a partial update both switch loading on.
     */
    override fun invoke(payloads: List<*>) {
        val viewBinding = holder.binding
        // The loading row always shows the indicator running, since the item carries no state to
        // turn it off.
        viewBinding.indicator.isLoading = true
    }
}
