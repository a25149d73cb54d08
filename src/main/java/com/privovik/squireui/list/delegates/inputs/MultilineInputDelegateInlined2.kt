/*
 * Wraps an inflate function and forwards every call to it.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBinding

class MultilineInputDelegateInlined2(
      val inflate: Function2<LayoutInflater, ViewGroup, ViewBinding>,
      ) : Lambda<ViewBinding>(2), Function2<LayoutInflater, ViewGroup, ViewBinding> {
   override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup): ViewBinding {
      // Returns whatever binding the wrapped function builds; the inflater and parent are passed
      // through as given.
      return inflate.invoke(inflater, viewGroup)
   }
}
