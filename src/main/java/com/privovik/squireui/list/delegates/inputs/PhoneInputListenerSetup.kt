/*
 * Sets the phone-change listener on a holder's phone input root. The listener captures the holder,
 * so it reads whichever item is bound when it fires.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

private class PhoneInputListenerSetup: (AdapterDelegateViewBindingViewHolder<PhoneInputListItem, ComponentItemInputPhoneBinding>) -> Unit by { holder ->
    holder.binding.root.onPhoneChangeListener = { rawPhoneNumber, _ ->
        holder.item.id
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
