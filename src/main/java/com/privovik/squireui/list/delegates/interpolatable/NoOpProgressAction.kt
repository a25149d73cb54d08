/*
 * A progress callback taking a holder and a float progress value that ignores both and does
 * nothing.
 */
package com.privovik.squireui.list.delegates.interpolatable

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

object NoOpProgressAction : (AdapterDelegateViewBindingViewHolder<*, *>, Float) -> Unit {

  override fun invoke(
    holder: AdapterDelegateViewBindingViewHolder<*, *>,
    progress: Float,
  ) {
    // nothing
  }
}
