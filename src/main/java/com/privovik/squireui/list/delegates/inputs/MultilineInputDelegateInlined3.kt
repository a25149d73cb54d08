package com.privovik.squireui.list.delegates.inputs

import jb.b_2
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.internal.Lambda
import z4.a_2

class MultilineInputDelegateInlined3(
      val initialize: Function1<b_2<*>, Unit>,
      val onChange: Function2<b_2<*>, ItemChange?, Unit>,
      val findInput: Function1<a_2, SquireInput>,
      val onClick: Function1<b_2<*>, Unit>,
) : Lambda<Unit>(1), Function1<b_2<*>, Unit> {
   /**
    * Initialization runs once before the bind and click callbacks are registered, so listeners
    * attached there exist first.
    */
   override fun invoke(holder: b_2<*>) {
      initialize.invoke(holder)
      // The registered callback receives the payload list on every bind.
      holder.t(MultilineInputDelegateInlined3Changed(onChange, holder, findInput))

      // Clicks are routed to onClick with this same holder.
      holder.x(MultilineInputDelegateInlined3Bind(onClick, holder))
   }
}
