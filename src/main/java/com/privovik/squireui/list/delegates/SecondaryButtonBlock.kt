/*
 * Sets up a newly created secondary-button view holder. It puts a click listener on the root view
 * once, then registers the binder that fills the view on each bind.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemSecondaryButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SecondaryButtonBlock() : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        // The cast fails with ClassCastException if the holder was created with any other binding
        // type.
        val binding = holder.binding as ComponentItemSecondaryButtonBinding

        binding.root.setOnClickListener(AdapterClickListener(holder, 7))

        holder.bind(SecondaryButtonItemBinder(holder))
    }
}
