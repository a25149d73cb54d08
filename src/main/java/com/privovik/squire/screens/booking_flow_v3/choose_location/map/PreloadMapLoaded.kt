package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitMapLoaded

/**
 * Await for map to be initialized.
 */
private suspend fun BookingMapFragment.preloadMapLoaded(): Unit? {
    // Returns null when there is no googleMap.
    return googleMap?.awaitMapLoaded()
}
