/*
 * Binds an icon-title preference row's views from its item. An empty payload list gets a full
 * rebind, and any other payload gets a toggle-only update. IconTitlePreferenceBinder registers it
 * through holder.bind, so it runs on every bind of that holder.
 */
package com.privovik.squireui.list.delegates

import androidx.core.view.isGone
import com.privovik.squireui.databinding.ComponentItemIconTitlePreferenceBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class IconTitlePreferencePayloadBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<IconTitlePreferenceListItem, ComponentItemIconTitlePreferenceBinding>
) : (List<Any?>) -> Unit {
    override fun invoke(payload: List<Any?>) {
        with(holder.binding as ComponentItemIconTitlePreferenceBinding) {
            if (payload.isEmpty()) {
                // We do a full rebind
                val titleStr = holder.item.title.toCharSequence(holder.context)
                val desc = holder.item.description?.toCharSequence(holder.context)
                val icon = holder.item.icon?.toDrawable(holder.context)

                stringTitle.text = titleStr

                stringDescription.apply {
                    text = desc
                    // The description and icon collapse through isGone when they are null, so a
                    // missing field takes up no space in the row.
                    isGone = holder.item.description == null
                }

                stringIcon.apply {
                    setImageDrawable(icon)
                    isGone = holder.item.icon == null
                }

                stringToggle.apply {
                    // When isChecked actually changes, it also fires the OnCheckedChangeListener
                    // set in IconTitlePreferenceBinder, which reports the new value to the
                    // listener.
                    isChecked = holder.item.isPreferenceEnabled
                    isEnabled = holder.item.isEditable
                }

            } else {
                // Need to get items
                val updates = payload[0] as ItemChange
                // Only the first payload entry is read, and it must be an ItemChange whose newItem
                // is this row type. The title, description and icon keep the values from the last
                // full bind.
                val item = updates.newItem as IconTitlePreferenceListItem

                stringToggle.apply {
                    isChecked = item.isPreferenceEnabled
                    isEnabled = item.isEditable
                }
            }
        }
    }
}
