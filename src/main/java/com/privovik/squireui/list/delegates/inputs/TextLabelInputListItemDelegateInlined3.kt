/*
 * Builds the per-holder setup for the text label input delegate: it first runs the given bind
 * step, then registers a bind callback that carries onPayload and inputSelector, and hands a
 * wrapper around onClick to the holder's view-recycled hook, each wrapper capturing this holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.list.ItemChange

class TextLabelInputListItemDelegateInlined3(
    val bind: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    val onPayload: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    val inputSelector: (ViewBinding) -> Any,
    val onClick: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit
) : kotlin.jvm.functions.Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        bind.invoke(holder)
        holder.bind(
            TextLabelInputListItemDelegateInlined3Bind(
                onPayload,
                holder,
                inputSelector
            )
        )
        holder.onViewRecycled(TextLabelInputListItemDelegateInlined3Click(onClick, holder))
    }
}
