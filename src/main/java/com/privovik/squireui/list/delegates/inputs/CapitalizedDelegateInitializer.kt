/*
 * Sets up a list view holder. It runs the supplied initializer, then registers a bind callback
 * that pushes the bound item's state into its input. Last, it registers a recycle callback that
 * hands the holder to onClick.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

internal class CapitalizedDelegateInitializer(
    private val initializer: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit,
    private val updateBinding: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit,
    private val inputSelector: (ViewBinding) -> SquireInput<*>,
    private val onClick: (vh: AdapterDelegateViewBindingViewHolder<*, *>) -> Unit
): (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {


    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        initializer(binding)

        binding.bind(
            PayloadBindingHandler(updateBinding, binding, inputSelector)
        )

        // onClick runs from the recycle callback, not from a click listener, so it fires each time
        // this holder's view is recycled.
        binding.onViewRecycled(
            ClickHandlerCallback(onClick, binding)
        )

    }

}
