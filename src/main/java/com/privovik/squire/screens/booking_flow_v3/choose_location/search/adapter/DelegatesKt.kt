/*
 * Builds three list-adapter delegates for location search results, each matching one LocSearchItem
 * subtype inside a SquireListItem list: recent entries, rows with title, subtitle and avatar, and
 * plain text rows. Each delegate inflates its own view binding, fills it in bind from the current
 * item, and passes row taps to the onClickListener given by the caller.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter

import com.privovik.squire.R
import com.privovik.squire.databinding.ItemSearchItemWithIconBinding
import com.privovik.squire.databinding.ItemSearchRecentBinding
import com.privovik.squire.databinding.ItemSearchTextBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createLocationSearchRecentSearchDelegate(
    onClickListener: (LocSearchItem) -> Unit
): AdapterDelegate<List<SquireListItem>> {
    // The first type argument limits this delegate to RecentLocSearchItem elements, so other list
    // items are left to other delegates.
    return adapterDelegateViewBinding<LocSearchItem.RecentLocSearchItem, SquireListItem, ItemSearchRecentBinding>(
        { inflater, root -> ItemSearchRecentBinding.inflate(inflater, root, false) }
    ) {
        // The listener is set once per view holder, but item is read at tap time, so the tap
        // reports whichever item is bound then.
        binding.root.setOnClickListener { onClickListener(item) }
        bind {
            binding.titleText.text = item.text
            // Leading icon depends on the kind of recent entry
            val locRes = when (item.type.ordinal) {
                // Icons are chosen by ordinal position, so reordering the enum constants changes
                // the icon shown; ordinals 2 and 3 share one icon.
                0 -> R.drawable.ic_search_shop
                1 -> R.drawable.ic_search_barber
                2, 3 -> R.drawable.ic_search_location
                else -> throw NoWhenBranchMatchedException()
            }
            // The start side gets the type icon and the end side gets the arrow; 0 leaves the top
            // and bottom empty.
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(locRes, 0, R.drawable.ic_search_arrow, 0)
        }
    }
}

fun createLocationSearchTextAndIconSearchDelegate(
    onClickListener: (LocSearchItem) -> Unit
): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<LocSearchItem.TextAndIconLocSearchItem, SquireListItem, ItemSearchItemWithIconBinding>(
        { inflater, root -> ItemSearchItemWithIconBinding.inflate(inflater, root, false) }
    ) {
        binding.root.setOnClickListener { onClickListener(item) }
        bind {
            binding.address.text = item.title
            binding.addressLocation.text = item.subtitle
            binding.locationAvatar.setAvatar(item.avatar)
            binding.locationAvatar.setInitialsFromText(item.title.toString())
        }
    }
}

fun createLocationSearchTextSearchDelegate(
    onClickListener: (LocSearchItem) -> Unit
): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<LocSearchItem.TextLocSearchItem, SquireListItem, ItemSearchTextBinding>(
        { inflater, root -> ItemSearchTextBinding.inflate(inflater, root, false) }
    ) {
        binding.root.setOnClickListener { onClickListener(item) }
        bind {
            binding.textView.text = item.text
        }
    }
}
