/*
 * Returns a LayoutInflater from the parent's context, and a parent that is not a ViewGroup makes
 * the cast throw.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

class TwoWrappedTextsItemParent : (Any) -> LayoutInflater {

  override fun invoke(parent: Any): LayoutInflater {
    parent as ViewGroup
    return LayoutInflater.from(parent.context)
  }
}
