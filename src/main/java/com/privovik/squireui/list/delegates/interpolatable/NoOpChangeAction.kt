package com.privovik.squireui.list.delegates.interpolatable

import adapterdelegates.AdapterDelegateViewHolder
import com.privovik.squireui.list.ItemChange

object NoOpChangeAction : (AdapterDelegateViewHolder<*>, ItemChange?) -> Unit {

  init {
    // Instantiation is not supported.
    throw NullPointerException()
  }

  /**
   * The change may be null; both the holder and change are ignored.
   */
  override fun invoke(
    holder: AdapterDelegateViewHolder<*>,
    change: ItemChange?,
  ) {
    // nothing
  }
}
