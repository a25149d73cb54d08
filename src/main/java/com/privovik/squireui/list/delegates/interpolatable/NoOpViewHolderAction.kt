/*
 * A holder action with the same signature as the initializer, start and finish callbacks; invoking
 * it does nothing.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

object NoOpViewHolderAction : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    // nothing
  }
}
