package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import Af.P_2
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.LatLon

private class LocationLoadingUpdate(private val state: BookingMap.State) :
    (LatLon) -> Upd<BookingMap.State, BookingMap.Command> {
    override fun invoke(input: LatLon): Upd<BookingMap.State, BookingMap.Command> {
        // The given coordinates are ignored. Only loading is set, and latLnEvent keeps its
        // previous value until an event update arrives.
        return Upd(
            state.copy(locationLoading = true),
            P_2.X
        )
    }
}
