/*
 * Sets up a money input view holder in three steps. It runs the given setup at once, then
 * registers a payload binder that applies item state on each bind, then registers the detach
 * action for when the holder is recycled. Setup therefore runs before any bind.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding

class MoneyInputDelegateSetup(
    private val setup: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    private val onChange: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    private val inputSelector: (ViewBinding) -> SquireInput<*>,
    private val onDetach: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        setup(holder)
        // This only registers the binder; the adapter calls it on every bind of this holder.
        holder.bind(MoneyInputPayloadBinder(onChange, holder, inputSelector))
        holder.onViewRecycled(HolderAction(onDetach, holder))
    }
}
