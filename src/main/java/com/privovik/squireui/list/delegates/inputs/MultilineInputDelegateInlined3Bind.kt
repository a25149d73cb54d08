/*
 * Zero-argument callback that captures a handler and a holder, and calls the handler with that
 * holder when invoked.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

class MultilineInputDelegateInlined3Bind(
      val handler: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
      val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(0), Function0<Unit> {
   override fun invoke() {
      handler.invoke(holder)
   }
}
