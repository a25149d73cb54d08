/*
 * Matches an item to the card delegate by its type alone, ignoring the list and the position.
 */
package com.privovik.squireui.list.delegates.inputs

internal class CardInputItemMatcher : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean =
        item is CardInputListItem
}
