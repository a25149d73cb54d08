package com.privovik.squireui.list.delegates.interpolatable

import adapterdelegates.AdapterDelegateViewHolder

object NoOpProgressAction : (AdapterDelegateViewHolder<*>, Float) -> Unit {

  init {
    // Instantiation is not supported.
    throw NullPointerException()
  }

  /**
   * Ignores progress, so any value, even outside 0 to 1, has no effect.
   */
  override fun invoke(
    holder: AdapterDelegateViewHolder<*>,
    progress: Float,
  ) {
    // nothing
  }
}
