package com.privovik.squireui.list.delegates.inputs

import adapterdelegates.AdapterDelegateViewHolder
import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegateRecycle(
    public val recycleAction: Function1<AdapterDelegateViewHolder, Unit>,
    public val binding: AdapterDelegateViewHolder,
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Takes no arguments: the holder is captured at construction so the recycle callback can reach
     * it later.
     */
    public override operator fun invoke() {
        recycleAction.invoke(binding)
    }
}
