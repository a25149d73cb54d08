package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.LatLon

internal class LocationLoadingUpdate(private val state: BookingMap.State) :
    (LatLon?) -> Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
    override fun invoke(input: LatLon?): Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
        // The given coordinates are ignored. Only loading is set, and focusedGeoLocation keeps its
        // previous value until an event update arrives.
        return Upd(
            state.copy(geoLocationFetchIsInProgress = true),
            emptySet()
        )
    }
}
