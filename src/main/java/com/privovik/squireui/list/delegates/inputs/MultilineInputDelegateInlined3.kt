/*
 * Wires up one view holder when it is created: it runs the given initializer, registers a bind
 * callback that applies the item's data, and registers a recycle callback.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBinding

class MultilineInputDelegateInlined3(
      val initialize: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
      val onChange: Function2<AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?, Unit>,
      val findInput: Function1<ViewBinding, SquireInput<*>>,
      val onClick: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
) : Lambda<Unit>(1), Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
   override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
      // Initialization runs before the bind callback is registered, so listeners exist before the
      // first bind.
      initialize.invoke(holder)
      holder.bind(MultilineInputDelegateInlined3Changed(onChange, holder, findInput))

      // The handler passed as onClick is invoked with this holder each time the view is recycled.
      holder.onViewRecycled(MultilineInputDelegateInlined3Bind(onClick, holder))
   }
}
