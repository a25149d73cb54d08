/*
 * Registers a DurationInputBindAction as the bind callback of a duration view holder, so every
 * later bind of that holder runs it with that bind's payload list.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputDurationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal object DurationInputBindingSetup :
    Function1<AdapterDelegateViewBindingViewHolder<DurationInputListItem, ComponentItemInputDurationBinding>, Unit> {

    override fun invoke(viewHolder: AdapterDelegateViewBindingViewHolder<DurationInputListItem, ComponentItemInputDurationBinding>) {
        viewHolder.bind(DurationInputBindAction(viewHolder))
    }
}
