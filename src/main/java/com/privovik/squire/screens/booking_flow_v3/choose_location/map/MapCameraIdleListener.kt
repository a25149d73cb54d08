/*
 * Camera-idle callback: it dispatches a position-changed message with the coordinates only when
 * shouldNotify is true.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.data.features.common.LatLon

internal class MapCameraIdleListener(
    private val fragment: BookingMapFragment
) : (LatLon, Boolean) -> Unit {
    override fun invoke(coordinates: LatLon, shouldNotify: Boolean) {
        if (shouldNotify) fragment.dispatch(BookingMap.Msg.OnMapPositionChanged(coordinates))
        // Runs on every call, whatever shouldNotify is, and does nothing if the listener is null.
        fragment.cameraIdleListener?.onCameraIdle()
    }
}
