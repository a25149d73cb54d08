package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder

/**
 * Holds the holder so that onClick later receives the holder this wrapper was created for.
 */
class TextLabelInputListItemDelegateInlined3Click(
    val onClick: (AdapterDelegateViewHolder<*>) -> Unit,
    val holder: AdapterDelegateViewHolder<*>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke(): Unit {
        onClick.invoke(holder)
    }
}
