/*
 * Builds the five adapter delegates for the choose-location list. Each one pairs a SquireListItem
 * subtype with a view-binding inflater and an init function from the other files of this package.
 * Each init sets click listeners and bind or attach callbacks on the view holder. The map
 * delegates call attachMapFragment, which keeps one tagged map fragment in the given
 * FragmentManager and moves it into whichever map row is bound or attached. That manager is shared
 * by all map rows, so a second map row takes the fragment away from the first.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingChooseLocationListItemDelegate(
    onItemClick: (BookingChooseLocationListItem) -> Unit,
    onActionClick: (BookingChooseLocationListItem) -> Unit,
    onClearClick: (BookingChooseLocationListItem) -> Unit
) = adapterDelegateViewBinding<BookingChooseLocationListItem, SquireListItem, ItemBookingChooseLocationBinding>(
    listItemDelegateViewFactory
) {
    // listItemDelegateInit is a getter that returns a lambda. It takes the three callbacks and
    // returns the holder initializer, which is then applied to this view holder.
    listItemDelegateInit(onItemClick, onActionClick, onClearClick)(this)
}

fun bookingChooseLocationLoading() =
    adapterDelegateViewBinding<BookingChooseLocationLoadingListItem, SquireListItem, ItemBookingChooseLocationLoadingBinding>(
        loadingDelegateViewFactory
    ) {
        loadingDelegateInit(this)
    }

fun bookingChooseLocationMapItemDelegate(fragmentManager: FragmentManager) =
    adapterDelegateViewBinding<BookingChooseLocationMapListItem, SquireListItem, ItemBookingChooseLocationMapBinding>(
        mapItemDelegateViewFactory
    ) {
        // MapItemDelegateInit is a class, so it is built with the fragment manager and then
        // invoked on this holder.
        MapItemDelegateInit(fragmentManager)(this)
    }

fun bookingChooseLocationMapLoading() =
    adapterDelegateViewBinding<BookingChooseLocationMapLoadingListItem, SquireListItem, ItemBookingChooseLocationMapLoadingBinding>(
        mapLoadingDelegateViewFactory
    ) {
        mapLoadingDelegateInit(this)
    }

fun bookingChooseLocationNearbyAndSearchListItemDelegate(
    onItemClick: () -> Unit,
    onSearchClick: () -> Unit,
    onClearClick: () -> Unit
) = adapterDelegateViewBinding<BookingChooseLocationNearbyAndSearchListItem, SquireListItem, ItemBookingChooseLocationNearbySearchBinding>(
    nearbySearchDelegateViewFactory
) {
    // This is curried in the same way as the list item: callbacks first, then the holder.
    nearbySearchDelegateInit(onItemClick, onSearchClick, onClearClick)(this)
}

// Puts the shared map fragment into this item's container unless it is already there.
fun attachMapFragment(binding: ItemBookingChooseLocationMapBinding, children: FragmentManager) {
    // This tag lets every map row, and MapItemDelegateOnDetached, find the same fragment. Changing
    // it here alone would leave the detach handler looking up a different tag.
    val mapFragmentTag = "choose_location_map"
    var mapFragment = children.findFragmentByTag(mapFragmentTag)

    if (mapFragment != null) {
        // The fragment's view parent is compared with this row's container. If the fragment
        // already sits there the function returns, so repeated binds of the same row do not
        // recreate the map.
        if (mapFragment.view?.parent != binding.mapFragment) {
            children.findFragmentByTag(mapFragmentTag)?.also {
                // This removal is committed before the add below on the same manager, so the old
                // fragment is gone before a new one with the same tag is added.
                children.beginTransaction().remove(it).commit()
            }

        } else {
            return
        }
    }

    // A fresh fragment showing all shops is created each time; the removed one is not reused.
    mapFragment = BookingMapFragment.newInstance(BookingMapArgs.AllShops)

    // The add targets this row's container id, which MapItemDelegateInit makes unique per row.
    children.beginTransaction()
        .add(binding.mapFragment.id, mapFragment, mapFragmentTag)
        .commit()
}
