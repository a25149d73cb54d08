package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTitlePreferenceBinding
import adapterdelegates.BindingViewHolder

/**
 * Wires the toggle listener once per holder, then hands every bind to the payload binder.
 */
internal class IconTitlePreferenceBinder : (BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingViewHolder) {
        with(holder.binding as ComponentItemIconTitlePreferenceBinding) {
            // The listener reads holder.item at event time, so it reports the row currently bound,
            // not the one bound when the listener was set.
            toggle.setOnCheckedChangeListener { _, checked ->
                holder.listener<PreferencesListEventListener>()
                    .onPreferenceToggleClick(holder.item<IconTitlePreferenceListItem>(), checked)
            }
        }

        holder.bindPayloads(IconTitlePreferencePayloadBinder(holder))
    }
}
