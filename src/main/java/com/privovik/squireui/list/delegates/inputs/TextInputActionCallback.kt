/*
 * Wraps an action and a view holder into a no-argument function that later runs the action on that
 * captured holder.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TextInputActionCallback(
    private val action: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : () -> Unit {
    override fun invoke() {
        action(holder)
    }
}
