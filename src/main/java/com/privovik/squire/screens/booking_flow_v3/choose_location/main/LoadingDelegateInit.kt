/*
 * Sets up a loading row so its shimmer runs only while the view is in the window: it starts on
 * attach and stops on detach. No bind callback is registered, so the row shows no item data.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias LoadingDelegateInit =
    (AdapterDelegateViewBindingViewHolder<BookingChooseLocationLoadingListItem, ItemBookingChooseLocationLoadingBinding>) -> Unit
internal val loadingDelegateInit: LoadingDelegateInit get() = {

    delegate ->

    delegate.onViewAttachedToWindow(loadingDelegateShowShimmer(delegate))

    delegate.onViewDetachedFromWindow(loadingDelegateHideShimmer(delegate))
}
