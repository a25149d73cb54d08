/*
 * Claims any ErrorListItem whatever the list or position; a null item gives false.
 */
package com.privovik.squireui.list.delegates

class ErrorItemDelegateIsForViewType: Function3<Any?, List<@kotlin.jvm.JvmSuppressWildcards Any?>, Int, Boolean> {
  override fun invoke(item: Any?, list: List<Any?>, position: Int): Boolean {
    return item is ErrorListItem
  }
}
