/*
 * Binds a holder-taking handler to one holder so it can be called with no arguments, as the
 * recycle callback does.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ClickHandlerCallback(
    private val clickHandler: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>
) : () -> Unit {
    override fun invoke() =
        clickHandler(binding)

}
