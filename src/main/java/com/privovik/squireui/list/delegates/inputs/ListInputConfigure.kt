/*
 * Holder setup for list-input rows: casts the holder's binding to ComponentItemInputListBinding
 * and sets an AdapterClickListener built for this holder on the root view, so clicks anywhere on
 * the row go through that listener.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.list.delegates.AdapterClickListener
import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

private class ListInputConfigure protected constructor() :
    Lambda<Unit>(0), (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        (holder.binding as ComponentItemInputListBinding).also { binding ->
            binding.root.setOnClickListener(
                AdapterClickListener(
                    holder, 9
                )
            )
        }
    }
}
