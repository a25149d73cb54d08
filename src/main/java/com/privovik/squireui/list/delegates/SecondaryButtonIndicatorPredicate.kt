/*
 * Matches items for the button-with-indicator delegate; the list and position arguments are
 * ignored.
 */
package com.privovik.squireui.list.delegates

class SecondaryButtonIndicatorPredicate : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(
            item: Any?,
            items: List<Any>,
            position: Int
    ) = item is SecondaryButtonIndicatorListItem
}
