/*
 * No-op holder callback, usable where a configure or click function must be supplied but nothing
 * should happen.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal object InputAdapterDelegateDefault1 : Lambda<Unit>(1), (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        // no-op
    }
}
