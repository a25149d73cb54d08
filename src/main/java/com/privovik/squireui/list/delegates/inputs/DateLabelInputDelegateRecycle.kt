/*
 * Ties one view holder to recycleAction, so a handler that takes the holder can be registered as a
 * no-argument recycle callback.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegateRecycle(
    public val recycleAction: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
    public val binding: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(0), () -> Unit {
    public override operator fun invoke() {
        recycleAction.invoke(binding)
    }
}
