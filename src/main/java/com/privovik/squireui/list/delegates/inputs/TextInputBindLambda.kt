package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class TextInputBindLambda(
    private val initialize: (AdapterDelegateViewHolder) -> Unit,
    private val bindPayload: (AdapterDelegateViewHolder, ItemChange?) -> Unit,
    private val selectInput: (ViewBinding) -> SquireInput,
    private val onRecycled: (AdapterDelegateViewHolder) -> Unit
) : Function1<AdapterDelegateViewHolder, Unit> {
    override fun invoke(holder: AdapterDelegateViewHolder) {
        // Initialisation runs once per holder, before the bind block is registered.
        initialize(holder)
        // The binder is rebuilt for each bind call and runs on every bind of this holder.
        holder.bind(TextInputPayloadBinder(bindPayload, holder, selectInput))

        // The recycle callback is tied to this holder.
        holder.onViewRecycled(TextInputActionCallback(onRecycled, holder))
    }
}
