/*
 * Delegate match test: true only for a TextLabelInputListItem; the list and position are ignored.
 */
package com.privovik.squireui.list.delegates.inputs

class TextLabelInputListItemDelegateInlined4 : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, p2: List<*>, p3: Int): Boolean =
        item is TextLabelInputListItem
}
