/*
 * Sets up a map loading placeholder so its secondary shimmer runs only while the view is attached:
 * it starts on attach and stops on detach. No bind callback is registered, so the item's contents
 * are never read.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias MapLoadingDelegateInit =
    (AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapLoadingListItem, ItemBookingChooseLocationMapLoadingBinding>) -> Unit
internal val mapLoadingDelegateInit: MapLoadingDelegateInit get() = {

    delegate ->

    delegate.onViewAttachedToWindow(mapLoadingDelegateShowShimmer(delegate))

    delegate.onViewDetachedFromWindow(mapLoadingDelegateHideShimmer(delegate))
}
