/*
 * Fills a secondary-button row from its SecondaryButtonListItem on each bind, writing the resolved
 * title and enabled flag straight onto the root view.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemSecondaryButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SecondaryButtonItemBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : (List<Any>) -> Unit {

    /**
     * Payloads are ignored; every bind sets both fields.
     */
    override fun invoke(list: List<Any>) {
        val binding = holder.binding as ComponentItemSecondaryButtonBinding
        val item = holder.item as SecondaryButtonListItem

        binding.root.setText(item.title.resolve(holder.context))
        binding.root.isEnabled = item.isEnabled
    }
}
