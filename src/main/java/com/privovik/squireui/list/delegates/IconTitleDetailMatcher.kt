/*
 * Claims a list entry only when it is an IconTitleDetailListItem, whatever the list or position.
 */
package com.privovik.squireui.list.delegates

class IconTitleDetailMatcher : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean = item is IconTitleDetailListItem
}
