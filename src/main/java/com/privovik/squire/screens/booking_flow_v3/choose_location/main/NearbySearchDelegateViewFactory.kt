/*
 * Inflates the binding of the nearby and search row without attaching it to the parent;
 * RecyclerView attaches it, and the parent only provides layout parameters.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding

internal typealias NearbySearchDelegateViewFactory = (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationNearbySearchBinding
internal val nearbySearchDelegateViewFactory: NearbySearchDelegateViewFactory = {
        inflater: LayoutInflater, parent: ViewGroup -> ItemBookingChooseLocationNearbySearchBinding.inflate(inflater, parent, false)
}
