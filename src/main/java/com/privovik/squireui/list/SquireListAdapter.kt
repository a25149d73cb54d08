package com.privovik.squireui.list

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * An AsyncListDifferDelegationAdapter that compares SquireListItem entries with SquireDiffUtil.
 */
class SquireListAdapter : AsyncListDifferDelegationAdapter<SquireListItem>(
    SquireDiffUtil()
) {

    val listItems: List<SquireListItem> get() = items

    fun addDelegate(delegate: AdapterDelegate<List<SquireListItem>>) {
        delegatesManager.addDelegate(delegate)
    }
}
