/*
 * Claims a row for this delegate by item type alone; the list and position are ignored.
 */
package com.privovik.squireui.list.delegates

class IconTitlePreferenceIsForViewType : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = item is IconTitlePreferenceListItem
}
