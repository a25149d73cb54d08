/*
 * Applies a fetched coordinate to the map state, making it the focused location and marking the
 * fetch finished.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.common.event.Event
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.LatLon

internal class LocationEventUpdate(private val state: BookingMap.State) :
    (LatLon) -> Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
    override fun invoke(input: LatLon): Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
        // Each input gets a new Event, even when the coordinates equal the previous ones, and no
        // effects follow.
        return Upd(
            state.copy(focusedGeoLocation = Event(input), geoLocationFetchIsInProgress = false),
            emptySet()
        )
    }
}
