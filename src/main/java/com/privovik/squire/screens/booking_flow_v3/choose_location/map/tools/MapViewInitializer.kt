/*
 * Builds one MapView from the current activity, runs onCreate and then onDestroy at once and
 * discards it, repeating only until this has succeeded once.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.privovik.common.activity.CurrentActivityWatcher
import com.google.android.gms.maps.MapView
import javax.inject.Inject

class MapViewInitializer @Inject constructor(
    private val currentActivityWatcher: CurrentActivityWatcher
) {

    private var initialized = false

    fun initialize() {
        if (initialized) return

        currentActivityWatcher.callWithActivity { activity ->
            val mapView = MapView(activity)

            mapView.onCreate(null)
            mapView.onDestroy()

            // Set only after the callback has run.
            initialized = true
        }
    }
}
