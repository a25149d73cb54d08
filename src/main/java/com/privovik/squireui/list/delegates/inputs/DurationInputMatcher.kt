/*
 * Claims a list position for the duration delegate only when its item is a DurationInputListItem.
 */
package com.privovik.squireui.list.delegates.inputs

class DurationInputMatcher : Function3<Any, List<*>, Int, Boolean> {

    override fun invoke(item: Any, items: List<*>, position: Int): Boolean {
        return item is DurationInputListItem
    }
}
