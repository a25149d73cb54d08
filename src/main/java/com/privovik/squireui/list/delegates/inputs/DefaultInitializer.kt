package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder

/**
 * Does nothing on creation; it stands in where a delegate needs no setup of its own.
 */
internal object DefaultInitializer
    : (AdapterDelegateViewHolder) -> Unit {

    override fun invoke(p1: AdapterDelegateViewHolder) {}
}
