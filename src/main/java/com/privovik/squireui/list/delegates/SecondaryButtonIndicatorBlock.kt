/*
 * Sets up a newly created button-with-indicator view holder. Here the click listener goes on the
 * inner button rather than the root, and then the binder is registered to run on each bind.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemSecondaryButtonIndicatorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SecondaryButtonIndicatorBlock : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val binding = holder.binding as ComponentItemSecondaryButtonIndicatorBinding

        binding.button.setOnClickListener(AdapterClickListener(holder, 6))

        holder.bind(SecondaryButtonIndicatorItemBinder(holder))
    }
}
