/*
 * Inflates the two-texts row binding, passing false so the view is not attached to the parent.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemTwoWrappedTextsBinding

internal class TwoWrappedTextsItemInflater : (LayoutInflater, ViewGroup) -> ComponentItemTwoWrappedTextsBinding {
  override fun invoke(
    inflater: LayoutInflater,
    root: ViewGroup
  ) = ComponentItemTwoWrappedTextsBinding.inflate(inflater, root, false)
}
