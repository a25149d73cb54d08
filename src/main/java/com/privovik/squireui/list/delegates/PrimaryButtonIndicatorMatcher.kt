package com.privovik.squireui.list.delegates

/**
 * Returns true when the given item is a [PrimaryButtonIndicatorListItem].
 */
internal class PrimaryButtonIndicatorMatcher : Function3<Any, List<*>, Int, Boolean> {

    /**
     * Matches on type only; the list and index play no part.
     */
    override fun invoke(item: Any, list: List<*>, index: Int): Boolean {
        return item is PrimaryButtonIndicatorListItem
    }
}
