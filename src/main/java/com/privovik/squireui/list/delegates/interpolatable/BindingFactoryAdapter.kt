/*
 * Wraps an inflater-and-parent binding factory in a function class, forwarding each call to the
 * wrapped lambda unchanged.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.view.LayoutInflater
import android.view.ViewGroup

class BindingFactoryAdapter<V>(
    private val bindingFactory: (LayoutInflater, ViewGroup) -> V
) : (LayoutInflater, ViewGroup) -> V {
  override fun invoke(
      inflater: LayoutInflater,
      root: ViewGroup
  ): V = bindingFactory.invoke(inflater, root)
}
