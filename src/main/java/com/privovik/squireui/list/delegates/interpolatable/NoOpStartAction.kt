package com.privovik.squireui.list.delegates.interpolatable

import adapterdelegates.AdapterDelegateViewHolder

object NoOpStartAction : (AdapterDelegateViewHolder<*>) -> Unit {

  init {
    // Instantiation is not supported.
    throw NullPointerException()
  }

  /**
   * Accepts any holder and leaves it unchanged, with no side effects.
   */
  override fun invoke(holder: AdapterDelegateViewHolder<*>) {
    // nothing
  }
}
