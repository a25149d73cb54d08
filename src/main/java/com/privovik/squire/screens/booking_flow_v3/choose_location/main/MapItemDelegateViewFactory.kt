/*
 * Inflates the map row's binding without attaching it to the parent. MapItemDelegateInit then
 * gives its map container a generated id before any fragment is added.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding

internal typealias MapItemDelegateViewFactory = (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationMapBinding
internal val mapItemDelegateViewFactory: MapItemDelegateViewFactory = {
        inflater: LayoutInflater, parent: ViewGroup -> ItemBookingChooseLocationMapBinding.inflate(inflater, parent, false)
}
