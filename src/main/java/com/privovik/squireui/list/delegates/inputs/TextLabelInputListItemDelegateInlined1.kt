/*
 * A holder setup step that takes a view holder and leaves it unchanged, whatever holder is passed
 * in.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

// Default setup step: nothing to configure.
class TextLabelInputListItemDelegateInlined1 : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {}
}
