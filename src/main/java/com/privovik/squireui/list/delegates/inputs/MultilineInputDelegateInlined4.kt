package com.privovik.squireui.list.delegates.inputs

import kotlin.jvm.internal.Lambda

/**
 * View-type check that returns true only when the item is a MultilineInputListItem; the list and
 * position are ignored.
 */
class MultilineInputDelegateInlined4 : Lambda<Boolean>(3), Function3<Any?, List<*>, Int, Boolean> {
   override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
      return item is MultilineInputListItem
   }
}
