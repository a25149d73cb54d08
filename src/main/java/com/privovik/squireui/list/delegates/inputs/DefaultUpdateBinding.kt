/*
 * No-op update step that ignores both the holder and the item change, including the null change
 * passed on full binds.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.list.ItemChange

internal object DefaultUpdateBinding
    : (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit {

    override fun invoke(
        p1: AdapterDelegateViewBindingViewHolder<*, *>,
        p2: ItemChange?
    ) { }
}
