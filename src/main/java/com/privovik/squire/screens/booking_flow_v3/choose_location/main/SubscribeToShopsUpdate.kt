/*
 * Turns each Lce published to deps.shops, for example by loadShops, into an OnShopsChanged message
 * for the update loop.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToShopsUpdate(
        deps: BookingChooseLocation.Deps
): Flow<BookingChooseLocation.Msg> {
    return deps.shops.map {
        BookingChooseLocation.Msg.OnShopsChanged(it)
    }
}
