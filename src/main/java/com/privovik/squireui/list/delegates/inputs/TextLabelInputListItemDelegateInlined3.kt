package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.list.ItemChange

class TextLabelInputListItemDelegateInlined3(
    val bind: (AdapterDelegateViewHolder<*>) -> Unit,
    val onPayload: (AdapterDelegateViewHolder<*>, ItemChange?) -> Unit,
    val inputSelector: (ViewBinding) -> Any,
    val onClick: (AdapterDelegateViewHolder<*>) -> Unit
) : kotlin.jvm.functions.Function1<AdapterDelegateViewHolder<*>, Unit> {
    /**
     * The setup step runs first, then the bind block is registered with the holder. That block
     * runs on every bind, full or partial.
     */
    override fun invoke(p1: AdapterDelegateViewHolder<*>) {
        bind.invoke(p1)
        p1.bind(
            TextLabelInputListItemDelegateInlined3Bind(
                onPayload,
                p1,
                inputSelector
            )
        )
        // Gives the holder a wrapper that passes the holder itself to onClick.
        p1.onViewRecycled(TextLabelInputListItemDelegateInlined3Click(onClick, p1))
    }
}
