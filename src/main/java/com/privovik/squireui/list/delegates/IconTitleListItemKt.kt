/*
 * Builds the adapter delegate that renders IconTitleListItem rows. It inflates the row binding,
 * attaches one click listener when the holder is created, and on each bind derives the enabled
 * state, runs a shimmer while loading and shows the action icon only on enabled rows.
 * createIconTitleItemDelegate casts the result for lists of SquireListItem.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTitleBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun iconTitleItemDelegate(
    onClick: (String) -> Unit = IconTitleNoOpStringHandler,
): AdapterDelegate<List<IconTitleListItem>> {
    return adapterDelegateViewBinding<IconTitleListItem, IconTitleListItem, ComponentItemIconTitleBinding>(
        { layoutInflater, root -> ComponentItemIconTitleBinding.inflate(layoutInflater, root, false) }
    ) {
        // Runs once when the holder is created, not on every bind.
        itemView.setOnClickListener(AdapterClickListener(onClick, this, 29))

        bind {
            // The row only reacts to clicks when it shows an action icon and is not loading.
            itemView.setEnabled(item.actionIcon != null && !item.isLoading && item.isEnabled)

            // While loading only the shimmer runs; title and icon keep whatever the view last
            // showed.
            if (item.isLoading) {
                binding.shimmer.startShimmer()
            } else {
                binding.shimmer.stopShimmer()
                binding.title.text = item.title.resolve(context)
                binding.icon.setImageDrawable(item.icon?.toDrawable(context))
            }

            // Reads the enabled state set above, so it must stay after setEnabled; for example, a
            // loading row gets a null drawable and shows no action icon.
            binding.actionIcon.setImageDrawable(
                item.actionIcon
                    .takeIf { itemView.isEnabled }
                    ?.toDrawable(context)
            )
        }
        // Stops the animation when the view is recycled, so a loading row handed to another item
        // does not keep shimmering.
        onViewRecycled {
            binding.shimmer.stopShimmer()
        }
    }
}

/**
 * The icon-title row as a delegate of a [com.privovik.squireui.list.SquireRecyclerView]'s list; a
 * click passes the row's id.
 */
@Suppress("UNCHECKED_CAST")
fun createIconTitleItemDelegate(onClick: (String) -> Unit): AdapterDelegate<List<com.privovik.squireui.list.SquireListItem>> =
    iconTitleItemDelegate(onClick) as AdapterDelegate<List<com.privovik.squireui.list.SquireListItem>>
