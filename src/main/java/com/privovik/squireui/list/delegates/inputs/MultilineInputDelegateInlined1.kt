package com.privovik.squireui.list.delegates.inputs

import jb.b_2
import kotlin.jvm.internal.Lambda

/**
 * No-op handler that takes a holder and leaves it unchanged.
 */
class MultilineInputDelegateInlined1 : Lambda<Unit>(1), Function1<b_2<*>, Unit> {
   override fun invoke(it: b_2<*>) {
   }
}
