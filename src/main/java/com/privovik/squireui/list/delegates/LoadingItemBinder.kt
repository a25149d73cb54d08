package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * This class registers the bind callback that turns on the loading mode every time an item is bound.
 */
internal class LoadingItemBinder : Function1<AdapterDelegateViewBindingViewHolder<LoadingListItem, ComponentItemLoadingBinding>, Unit> {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<LoadingListItem, ComponentItemLoadingBinding>) {
        // Registers the bind callback once per view holder; it then runs on every bind, including
        // when a recycled holder is reused.
        holder.bind(LoadingItemSetLoading(holder))
    }
}
