/*
 * Inflates the loading row's binding without attaching it to the parent, because RecyclerView
 * attaches it itself; the parent is passed only so layout parameters resolve.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseLocationLoadingBinding

internal typealias LoadingDelegateViewFactory = (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationLoadingBinding
internal val loadingDelegateViewFactory: LoadingDelegateViewFactory = {
        inflater: LayoutInflater, parent: ViewGroup -> ItemBookingChooseLocationLoadingBinding.inflate(inflater, parent, false)
}
