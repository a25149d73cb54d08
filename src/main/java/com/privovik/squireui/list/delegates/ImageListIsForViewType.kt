/*
 * Matches rows by ImageListItem type alone; the list and position are unused.
 */
package com.privovik.squireui.list.delegates

class ImageListIsForViewType : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean = item is ImageListItem
}
