/*
 * Builds, for a loading row's holder, a no-argument callback that stops the row's shimmer.
 * LoadingDelegateInit registers it for when the view leaves the window, so hidden rows stop
 * animating.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias LoadingDelegateHideShimmer = () -> Unit
internal val loadingDelegateHideShimmer: ((delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationLoadingListItem, ItemBookingChooseLocationLoadingBinding>) -> LoadingDelegateHideShimmer)
    get() = { delegate ->

    {

        val binding = delegate.binding

        binding.shimmer.stopShimmer()
    }
}
