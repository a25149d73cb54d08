/*
 * Each time the camera stops, reports the camera target and whether a user gesture moved it to the
 * callback. It then resets the shared move reason.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.privovik.squire.data.features.common.LatLon
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.internal.Ref

internal class ShopMapCameraIdleListener(
    private val map: GoogleMap,
    private val cameraMoveReason: Ref.IntRef,
    private val onCameraIdle: (LatLon, Boolean) -> Unit
) : GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {

        // Only a move started by a user gesture requests a refresh
        val refreshRequested = cameraMoveReason.element == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE

        val target = map.cameraPosition.target
        onCameraIdle.invoke(
            LatLon(target.latitude, target.longitude),
            refreshRequested
        )

        // Resetting to -1 means a later idle with no new gesture start reports no refresh request,
        // even though the target is still reported.
        cameraMoveReason.element = -1
    }
}
