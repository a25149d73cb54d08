/*
 * Item matcher that accepts only ListInputListItem instances, ignoring the payload list and the
 * position.
 */
package com.privovik.squireui.list.delegates.inputs

import kotlin.jvm.internal.Lambda

internal class InputAdapterDelegateMatcher : Lambda<Boolean>(3), (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, payloads: List<*>, index: Int): Boolean {
        return item is ListInputListItem
    }
}
