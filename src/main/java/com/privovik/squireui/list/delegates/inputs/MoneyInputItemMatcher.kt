/*
 * Matches only MoneyInputListItem entries; the list and position arguments are ignored.
 */
package com.privovik.squireui.list.delegates.inputs

class MoneyInputItemMatcher : (Any?, List<Any?>, Int) -> Boolean by { item, _, _ ->
    item is MoneyInputListItem
}
