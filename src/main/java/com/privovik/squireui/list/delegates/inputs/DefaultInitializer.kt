/*
 * No-op holder initializer, for places that need an initializer but no extra setup.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal object DefaultInitializer
    : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(p1: AdapterDelegateViewBindingViewHolder<*, *>) {}
}
