/*
 * Claims an item only if it is a DateLabelInputListItem; the list and position are ignored.
 */
package com.privovik.squireui.list.delegates.inputs

import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegateIsForType : Lambda<Boolean>(3), (Any?, List<Any?>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean = item is DateLabelInputListItem
}
