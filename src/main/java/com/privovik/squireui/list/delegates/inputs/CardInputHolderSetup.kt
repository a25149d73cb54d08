/*
 * Sets up a view holder once. The setup step runs first, then bind and recycle handlers are
 * registered, and each of them keeps this holder and the functions supplied here.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class CardInputHolderSetup<I : InputListItem<*>, B : ViewBinding>(
    private val setup: (AdapterDelegateViewBindingViewHolder<I, B>) -> Unit,
    private val bind: (AdapterDelegateViewBindingViewHolder<I, B>, ItemChange?) -> Unit,
    private val inputOf: (B) -> SquireInput<*>,
    private val onRecycle: (AdapterDelegateViewBindingViewHolder<I, B>) -> Unit,
) : (AdapterDelegateViewBindingViewHolder<I, B>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<I, B>) {
        setup(holder)

        // On each bind, the handler calls bind with the decoded change. It then pushes the item's
        // shared input state onto the view that inputOf picks from the binding.
        holder.bind(InputPayloadHandler(bind, holder, inputOf))

        holder.onViewRecycled(
            RecycleCallback(onRecycle, holder)
        )
    }
}
