/*
 * Builds the per-holder bind step for a text-input row. It runs setup first, then registers a
 * payload binder with the holder and a recycle callback.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class TextInputBindLambda(
    private val initialize: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    private val bindPayload: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    private val selectInput: (ViewBinding) -> SquireInput<*>,
    private val onRecycled: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit
) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        // Setup runs here rather than inside the registered binder, so it is not repeated on each
        // bind.
        initialize(holder)
        holder.bind(TextInputPayloadBinder(bindPayload, holder, selectInput))

        // The callback captures this holder, so the recycle action receives the same holder that
        // was bound.
        holder.onViewRecycled(TextInputActionCallback(onRecycled, holder))
    }
}
