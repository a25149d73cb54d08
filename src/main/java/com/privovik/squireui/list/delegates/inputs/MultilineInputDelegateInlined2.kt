package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda
import z4.a_2

/**
 * Forwards to the wrapped inflate function and returns its binding unchanged.
 */
class MultilineInputDelegateInlined2(
      val inflate: Function2<LayoutInflater, ViewGroup, a_2>,
      ) : Lambda<a_2>(2), Function2<LayoutInflater, ViewGroup, a_2> {
   override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup): a_2 {
      return inflate.invoke(inflater, viewGroup)
   }
}
