/*
 * Matches list items by type alone, ignoring the list and position arguments.
 */
package com.privovik.squireui.list.delegates.inputs

fun <T : Any> RichInputMatcher(): (T, MutableList<Any>, Int) -> Boolean = { item, _, _ ->
    item is RichInputListItem
}
