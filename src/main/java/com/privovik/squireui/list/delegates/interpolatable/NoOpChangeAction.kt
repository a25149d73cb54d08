/*
 * A change handler that accepts a holder and an optional ItemChange, ignores both and returns
 * immediately without doing anything.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.list.ItemChange

object NoOpChangeAction : (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit {

  override fun invoke(
    holder: AdapterDelegateViewBindingViewHolder<*, *>,
    change: ItemChange?,
  ) {
    // nothing
  }
}
