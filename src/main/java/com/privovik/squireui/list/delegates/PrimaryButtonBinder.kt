package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentPrimaryButtonIndicatorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * This class is responsible to set the button click listener and the bind callback.
 */
internal class PrimaryButtonBinder(private val onClick: (PrimaryButtonIndicatorListItem) -> Unit) :
        Function1<AdapterDelegateViewBindingViewHolder<PrimaryButtonIndicatorListItem, ComponentPrimaryButtonIndicatorBinding>, Unit> {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<PrimaryButtonIndicatorListItem, ComponentPrimaryButtonIndicatorBinding>) {
        val viewBinding = holder.binding
        // assign the click listener of the button.
        viewBinding.button.setOnClickListener(DelegateClickListener(onClick, holder, 3))
        // Title, enabled state and loading are reapplied on each bind because recycled holders
        // keep the previous item's values.
        holder.bind(PrimaryButtonBindItem(holder))
    }
}
