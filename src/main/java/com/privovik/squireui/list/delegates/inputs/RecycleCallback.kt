/*
 * Runs the given recycle action for one holder. CardInputHolderSetup registers it through
 * onViewRecycled, so it runs when that holder's view is recycled.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class RecycleCallback<I : InputListItem<*>, B : ViewBinding>(
    private val onRecycle: (AdapterDelegateViewBindingViewHolder<I, B>) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<I, B>,
) : () -> Unit {
    override fun invoke() {
        onRecycle(holder)
    }
}
