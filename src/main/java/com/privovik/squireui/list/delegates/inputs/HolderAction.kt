/*
 * Wraps an action and one view holder so the action can later run with no arguments, as when the
 * holder is recycled.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HolderAction(
    private val action: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : () -> Unit {
    override fun invoke() {
        action(holder)
    }
}
