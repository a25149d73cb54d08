/*
 * Zero-argument function that calls onClick with the captured holder, so its caller needs no
 * holder argument.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class TextLabelInputListItemDelegateInlined3Click(
    val onClick: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : () -> Unit {
    override fun invoke(): Unit {
        onClick.invoke(holder)
    }
}
