/*
 * Turns a failed location fetch into a state update that stops the loading indicator.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.mvu.v2.Upd

internal class LocationErrorUpdate(private val state: BookingMap.State) :
    (Throwable) -> Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
    override fun invoke(input: Throwable): Upd<BookingMap.State, BookingMap.Msg, BookingMap.Deps> {
        // The throwable is not inspected, the previous focusedGeoLocation stays, and no effects
        // are issued.
        return Upd(
            state.copy(geoLocationFetchIsInProgress = false),
            emptySet()
        )
    }
}
