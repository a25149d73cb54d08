/*
 * Takes a string and does nothing with it.
 */
package com.privovik.squireui.list.delegates

internal class ErrorItemDelegateIdHandler: Function1<String, Unit> {
  // No-op handler
  override fun invoke(it: String) {
  }
}
