/*
 * Per-holder setup for an input adapter delegate. It runs the configure function on the holder,
 * then registers an InputAdapterDelegateBind built from the bind and inputOf functions. It also
 * passes an InputAdapterDelegateClick wrapping onClick to the holder's onViewRecycled hook.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class InputAdapterDelegateConfigure(
    val configure: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
    val bind: Function2<AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?, Unit>,
    val inputOf: Function1<ViewBinding, SquireInput<*>>,
    val onClick: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
) : Lambda<Unit>(1), (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        configure.invoke(holder)
        holder.bind(InputAdapterDelegateBind(bind, holder, inputOf))
        holder.onViewRecycled(InputAdapterDelegateClick(onClick, holder))
    }
}
