/*
 * Builds an adapter delegate that shows a RecyclerViewListItem as a nested SquireRecyclerView. For
 * each created holder, the caller's setup runs first and the given delegates are installed next.
 * Each bind then only pushes the item's child list into that recycler.
 */
@file:JvmName("RecyclerViewListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemRecyclerViewBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.SquireRecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun recyclerViewItemDelegate(
  delegates: Array<AdapterDelegate<List<SquireListItem>>>,
  withRecycler: SquireRecyclerView.() -> Unit = {},
): AdapterDelegate<List<SquireListItem>> {
  return adapterDelegateViewBinding<RecyclerViewListItem, SquireListItem, ComponentItemRecyclerViewBinding>(
    { inflater, root -> ComponentItemRecyclerViewBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is RecyclerViewListItem }
  ) {
    val recycler = binding.root

    // Runs before setDelegates, so the caller's setup is already applied to the recycler when the
    // delegates are registered. The default does nothing.
    withRecycler(recycler)

    recycler.setDelegates(*delegates)
    bind {
      recycler.setItems(item.listItems, null)
    }
  }
}
