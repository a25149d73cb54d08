/*
 * Builds, for a map loading row's holder, a callback that stops its secondary shimmer.
 * MapLoadingDelegateInit runs it when the row leaves the window, so placeholders off screen stop
 * animating.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias MapLoadingDelegateHideShimmer = () -> Unit
internal val mapLoadingDelegateHideShimmer: ((delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapLoadingListItem, ItemBookingChooseLocationMapLoadingBinding>) -> MapLoadingDelegateHideShimmer)
    get() = { delegate ->

        {
            delegate.binding.secondaryShimmer.stopShimmer()
        }
    }
