package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.privovik.squire.data.features.common.LatLon
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/** Whether a camera move jumps at once or animates. */
enum class MapMoveAnimMode { NO_ANIM, ANIM_DEFAULT }

/**
 * Centres the camera on the location, at the given zoom or the current one; onFinished runs once the
 * move ends, whether it finished or was cancelled.
 */
fun GoogleMap.moveMapCameraToLocation(
    locationLatLon: LatLon,
    zoom: Float?,
    animationMode: MapMoveAnimMode,
    onFinished: () -> Unit,
) {
    val update = CameraUpdateFactory.newLatLngZoom(
        LatLng(locationLatLon.latitude, locationLatLon.longitude),
        zoom ?: cameraPosition.zoom
    )
    when (animationMode) {
        MapMoveAnimMode.NO_ANIM -> {
            moveCamera(update)
            onFinished()
        }
        MapMoveAnimMode.ANIM_DEFAULT -> animateCamera(update, MoveMapCameraCancelableCallback(onFinished))
    }
}
