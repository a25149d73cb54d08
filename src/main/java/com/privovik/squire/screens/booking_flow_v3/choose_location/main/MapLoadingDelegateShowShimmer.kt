/*
 * Builds, for a map loading row's holder, a callback that starts its secondary shimmer. It is
 * registered for window attach and pairs with mapLoadingDelegateHideShimmer, which stops the
 * shimmer on detach.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias MapLoadingDelegateShowShimmer = () -> Unit
internal val mapLoadingDelegateShowShimmer: ((delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapLoadingListItem, ItemBookingChooseLocationMapLoadingBinding>) -> MapLoadingDelegateShowShimmer)
    get() = { delegate ->

        {
            delegate.binding.secondaryShimmer.startShimmer()
        }
    }
