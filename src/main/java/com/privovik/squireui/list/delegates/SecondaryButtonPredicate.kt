/*
 * Matches only SecondaryButtonListItem instances; list and position are ignored.
 */
package com.privovik.squireui.list.delegates

class SecondaryButtonPredicate : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any>, position: Int) = item is SecondaryButtonListItem
}
