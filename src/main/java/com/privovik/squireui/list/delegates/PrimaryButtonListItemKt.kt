/*
 * Builds an adapter delegate that shows PrimaryButtonListItem entries from a SquireListItem list
 * through a view binding. It passes clicks to the caller and sets the label and enabled state
 * again on each bind.
 */
@file:JvmName("PrimaryButtonListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemPrimaryButtonBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun primaryButtonItemDelegate(
  onClick: (PrimaryButtonListItem) -> Unit
): AdapterDelegate<List<SquireListItem>> {
  return adapterDelegateViewBinding<PrimaryButtonListItem, SquireListItem, ComponentItemPrimaryButtonBinding>(
    { inflater, root -> ComponentItemPrimaryButtonBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is PrimaryButtonListItem }
  ) {
    // The listener is attached once per created holder. It reads item when the click happens, so
    // it reports whichever entry is bound at that moment.
    binding.root.setOnClickListener {
      onClick(item)
    }
    bind {
      binding.root.text = item.title.resolve(context)
      binding.root.isEnabled = item.isEnabled
    }
  }
}
