/*
 * Inflates the map loading row's binding without attaching it to the parent, because RecyclerView
 * attaches it itself; the parent only lets layout parameters resolve.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseLocationMapLoadingBinding

internal typealias MapLoadingDelegateViewFactory = (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationMapLoadingBinding
internal val mapLoadingDelegateViewFactory: MapLoadingDelegateViewFactory = {
        inflater: LayoutInflater, parent: ViewGroup -> ItemBookingChooseLocationMapLoadingBinding.inflate(inflater, parent, false)
}
