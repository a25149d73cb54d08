/*
 * Sets up the row that holds the nearby and search buttons. Taps on the nearby shimmer and the
 * search shimmer call their own callbacks. A tap on the row itself calls the clear callback only
 * while searchState is SearchExpanded. The listeners are set once, and the row's shown state comes
 * from nearbySearchDelegateUpdate, bound for every bind.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias NearbySearchDelegateInit =
    (AdapterDelegateViewBindingViewHolder<BookingChooseLocationNearbyAndSearchListItem, ItemBookingChooseLocationNearbySearchBinding>) -> Unit
/**
 * This is curried like listItemDelegateInit: the three callbacks come first, then the holder. The
 * callbacks take no argument, because the row's state is read from the item rather than passed.
 */
internal val nearbySearchDelegateInit get() = { onItemClick: () -> Unit,
                                                onSearchClick: () -> Unit,
                                                onClearClick: () -> Unit ->

    val init: NearbySearchDelegateInit = { adapterDelegate ->

        val binding = adapterDelegate.binding

        binding.nearbyShimmer.setOnClickListener { onItemClick() }

        binding.searchShimmer.setOnClickListener { onSearchClick() }

        // The row's empty part closes an open search, as the scrim does; shown results are cleared
        // only by the search button's close icon.
        binding.root.setOnClickListener { if (adapterDelegate.item.searchState == SearchState.SearchExpanded) onClearClick() }

        adapterDelegate.bind(nearbySearchDelegateUpdate(adapterDelegate))
    }
    init
}
