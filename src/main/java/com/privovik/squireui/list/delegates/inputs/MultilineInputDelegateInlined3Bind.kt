package com.privovik.squireui.list.delegates.inputs

import jb.b_2
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback that hands the captured holder to the handler.
 */
class MultilineInputDelegateInlined3Bind(
      val handler: Function1<b_2<*>, Unit>,
      val holder: b_2<*>,
) : Lambda<Unit>(0), Function0<Unit> {
   override fun invoke() {
      handler.invoke(holder)
   }
}
