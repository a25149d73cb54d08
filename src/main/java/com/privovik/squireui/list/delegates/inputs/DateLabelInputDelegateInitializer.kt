/*
 * Wires a date label input holder in three steps: it runs the supplied initializer once, registers
 * a DateLabelInputDelegatePayloadBinder to run on each bind, and registers a
 * DateLabelInputDelegateRecycle to run when the view is recycled. The four constructor functions
 * are only stored and passed on, so the same class can carry any bind, view lookup and recycle
 * behaviour.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegateInitializer(
    public val initializer: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
    public val bindPayloadAction: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Any,
    public val getView: Function1<ViewBinding, SquireInput<*>>,
    public val recycleHandler: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
) : Lambda<Unit>(1), Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        initializer.invoke(holder)
        holder.bind(
            DateLabelInputDelegatePayloadBinder(
                bindPayload = bindPayloadAction,
                binding = holder,
                inputGetter = getView,
            ),
        )
        holder.onViewRecycled(
            DateLabelInputDelegateRecycle(
                recycleAction = recycleHandler,
                binding = holder,
            ),
        )
    }
}
