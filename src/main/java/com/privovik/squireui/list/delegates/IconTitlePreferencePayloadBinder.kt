package com.privovik.squireui.list.delegates

import androidx.core.view.isGone
import com.privovik.squireui.databinding.ComponentItemIconTitlePreferenceBinding
import com.privovik.squireui.list.ItemChange
import adapterdelegates.BindingViewHolder

internal class IconTitlePreferencePayloadBinder(
    private val holder: BindingViewHolder
) : (List<Any?>) -> Unit {
    /**
     * An empty payload means a full bind; otherwise only the toggle state is refreshed from the
     * change.
     */
    override fun invoke(payload: List<Any?>) {
        with(holder.binding as ComponentItemIconTitlePreferenceBinding) {
            if (payload.isEmpty()) {
                // We do a full rebind
                val titleStr = holder.item<IconTitlePreferenceListItem>().title.toCharSequence(holder.context)
                val desc = holder.item<IconTitlePreferenceListItem>().description?.toCharSequence(holder.context)
                val icon = holder.item<IconTitlePreferenceListItem>().icon?.toDrawable(holder.context)

                title.text = titleStr

                description.apply {
                    text = desc
                    // Hidden when the description is null, so a stale text from a recycled row
                    // never shows.
                    isGone = holder.item<IconTitlePreferenceListItem>().description == null
                }

                this.icon.apply {
                    setImageDrawable(icon)
                    isGone = holder.item<IconTitlePreferenceListItem>().icon == null
                }

                // Setting isChecked may fire the checked-change listener and report a toggle the
                // user did not make.
                toggle.apply {
                    isChecked = holder.item<IconTitlePreferenceListItem>().isPreferenceEnabled
                    isEnabled = holder.item<IconTitlePreferenceListItem>().isEditable
                }

            } else {
                // Need to get items
                val updates = payload[0] as ItemChange
                val item = updates.newItem as IconTitlePreferenceListItem

                toggle.apply {
                    isChecked = item.isPreferenceEnabled
                    isEnabled = item.isEditable
                }
            }
        }
    }
}
