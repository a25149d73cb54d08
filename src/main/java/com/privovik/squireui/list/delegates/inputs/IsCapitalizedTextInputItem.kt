/*
 * Match test that returns true only for a CapitalizedTextInputListItem, ignoring the item list and
 * position.
 */
package com.privovik.squireui.list.delegates.inputs

internal object IsCapitalizedTextInputItem
    : (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(
        item: Any?,
        p2: List<Any?>,
        p3: Int
    ): Boolean {

        return item is CapitalizedTextInputListItem
    }
}
