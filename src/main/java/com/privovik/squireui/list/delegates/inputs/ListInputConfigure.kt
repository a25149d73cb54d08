package com.privovik.squireui.list.delegates.inputs

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.AdapterClickListener
import com.privovik.squireui.databinding.ComponentItemInputListBinding
import jb.AdapterDelegateViewHolder
import kotlin.jvm.internal.Lambda

private class ListInputConfigure protected constructor() :
    Lambda<Unit>(0), (AdapterDelegateViewHolder<*>) -> Unit {
    /**
     * Wires a root click listener once per holder with the fixed argument 9.
     */
    override fun invoke(holder: AdapterDelegateViewHolder<*>) {
        (holder.binding as ComponentItemInputListBinding).also { binding ->
            binding.root.setOnClickListener(
                AdapterClickListener(
                    holder, 9
                )
            )
        }
    }
}
