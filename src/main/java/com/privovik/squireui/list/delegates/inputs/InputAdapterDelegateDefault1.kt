package com.privovik.squireui.list.delegates.inputs

import jb.AdapterDelegateViewHolder
import kotlin.jvm.internal.Lambda

/**
 * Default configure step for input delegates; the holder is left unchanged.
 */
internal object InputAdapterDelegateDefault1 : Lambda<Unit>(1), (AdapterDelegateViewHolder<*>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewHolder<*>) {
        // no-op
    }
}
