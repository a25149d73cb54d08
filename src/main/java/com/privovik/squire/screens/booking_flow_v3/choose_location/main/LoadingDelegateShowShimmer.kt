/*
 * Builds, for a loading row's holder, a no-argument callback that starts the row's shimmer. It is
 * registered for attach and pairs with loadingDelegateHideShimmer, which stops the shimmer on
 * detach.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias LoadingDelegateShowShimmer = () -> Unit
internal val loadingDelegateShowShimmer: ((delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationLoadingListItem, ItemBookingChooseLocationLoadingBinding>) -> LoadingDelegateShowShimmer)
    get() = { delegate ->

    {

        val binding = delegate.binding

        binding.shimmer.startShimmer()
    }
}
