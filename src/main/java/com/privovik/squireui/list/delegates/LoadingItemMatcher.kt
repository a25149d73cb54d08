package com.privovik.squireui.list.delegates

/**
 * Returns true when the given item is a [LoadingListItem].
 */
internal class LoadingItemMatcher : Function3<Any, List<*>, Int, Boolean> {

    /**
     * Only the runtime type decides the match; the list and position are ignored, so every
     * LoadingListItem goes to this delegate.
     */
    override fun invoke(item: Any, items: List<*>, position: Int): Boolean {
        return item is LoadingListItem
    }
}
