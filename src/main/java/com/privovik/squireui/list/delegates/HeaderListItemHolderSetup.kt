/*
 * Builds a list adapter delegate that inflates the header layout and, on each bind, either shows
 * placeholders for a loading HeaderListItem or fills its title and action button texts.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemHeaderBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun headerListItemDelegate(onClick: (String) -> Unit = {}) =
    adapterDelegateViewBinding<HeaderListItem, SquireListItem, ComponentItemHeaderBinding>(
        { inflater, root -> ComponentItemHeaderBinding.inflate(inflater, root, false) }
    ) {

        // Set click listener to button
        binding.buttonAction.setOnClickListener { item.onActionClick() }

        bind {
            // Shimmer while the header is loading, otherwise show its texts
            if (item.isLoading) {
                binding.root.startPlaceholders()
            } else {
                binding.root.stopPlaceholders()
                binding.title.text = item.title.asText(context)
                binding.buttonAction.text = item.actionTitle.asText(context)
            }
        }

        // Stops the shimmer when the row is recycled, so a placeholder animation started in bind
        // does not keep running on a reused view.
        onViewRecycled { binding.root.stopShimmer() }
    }
