/*
 * A setup step that does nothing, for input types that need no extra work before their handlers
 * are registered.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class NoOpViewHolderInit<I : InputListItem<*>, B : ViewBinding> :
    (AdapterDelegateViewBindingViewHolder<I, B>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<I, B>) {
        // no-op
    }
}
