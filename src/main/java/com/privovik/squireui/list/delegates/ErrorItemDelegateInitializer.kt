/*
 * Sets up each new error-row view holder once, when it is created.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemErrorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ErrorItemDelegateInitializer: Function1<AdapterDelegateViewBindingViewHolder<ErrorListItem, ComponentItemErrorBinding>, Unit> {
  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ErrorListItem, ComponentItemErrorBinding>) {
    // The click listener is attached once per holder, not on every bind, so it must read the
    // current item when it is clicked.
    holder.binding.buttonErrorItemAction.setOnClickListener(AdapterClickListener(holder, 3))
    // This bind callback runs each time the holder is given an item.
    holder.bind(ErrorItemDelegateBind(holder))
  }
}
