package com.privovik.squireui.list.delegates.inputs

import adapterdelegates.AdapterDelegateViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegateInitializer(
    public val initializer: Function1<AdapterDelegateViewHolder, Unit>,
    public val bindPayloadAction: (AdapterDelegateViewHolder, ItemChange?) -> Any,
    public val getView: Function1<ViewBinding, SquireInput>,
    public val recycleHandler: Function1<AdapterDelegateViewHolder, Unit>,
) : Lambda<Unit>(1), Function1<AdapterDelegateViewHolder, Unit> {
    /**
     * The initializer runs first, so any setup it does is in place before the bind and recycle
     * callbacks are registered.
     */
    override fun invoke(holder: AdapterDelegateViewHolder) {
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
