/*
 * Exposes the differ-backed delegation adapter's item list, delegate registration and list
 * listeners as public members, so callers can add row types and observe when a submitted list has
 * been applied.
 */
package com.privovik.squireui.list

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import androidx.recyclerview.widget.AsyncListDiffer

/**
 * An AsyncListDifferDelegationAdapter that compares SquireListItem entries with SquireDiffUtil.
 */
class SquireListAdapter : AsyncListDifferDelegationAdapter<SquireListItem>(
    SquireDiffUtil()
) {

    /**
     * Reflects the differ's current list, which updates only once an asynchronous diff has been
     * applied.
     */
    val listItems: List<SquireListItem> get() = items

    fun addDelegate(delegate: AdapterDelegate<List<SquireListItem>>) {
        delegatesManager.addDelegate(delegate)
    }

    fun addListListener(listener: AsyncListDiffer.ListListener<SquireListItem>) {
        differ.addListListener(listener)
    }

    fun removeListListener(listener: AsyncListDiffer.ListListener<SquireListItem>) {
        differ.removeListListener(listener)
    }
}
