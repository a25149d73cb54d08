/*
 * Suspends until the map reports loaded; returns at once when googleMap is null.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitMapLoaded

private suspend fun BookingMapFragment.awaitMapLoadedAfterExpand() {
    googleMap?.awaitMapLoaded() ?: return
}
