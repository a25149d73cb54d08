/*
 * Wires up an icon-title preference row once for each view holder. Changes to the row's toggle are
 * sent to the listener, and every later bind is handed to IconTitlePreferencePayloadBinder.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTitlePreferenceBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class IconTitlePreferenceBinder(
    private val listener: PreferencesListEventListener
) : (AdapterDelegateViewBindingViewHolder<IconTitlePreferenceListItem, ComponentItemIconTitlePreferenceBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<IconTitlePreferenceListItem, ComponentItemIconTitlePreferenceBinding>) {
        with(holder.binding as ComponentItemIconTitlePreferenceBinding) {
            // The lambda reads holder.item only when the switch changes, so the listener gets
            // whichever item the recycled holder shows at that moment, not the item present when
            // the listener was set.
            stringToggle.setOnCheckedChangeListener { _, checked ->
                listener
                    .onPreferenceToggleClick(holder.item, checked)
            }
        }

        holder.bind(IconTitlePreferencePayloadBinder(holder))
    }
}
