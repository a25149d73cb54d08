// Stand-ins for play-services-maps' CameraUpdate and CameraUpdateFactory, which the registry doesn't
// serve: an update turns the camera position into the next one.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import android.view.View

class CameraUpdate internal constructor(private val update: (CameraPosition, View?) -> CameraPosition) {
    internal fun apply(position: CameraPosition, view: View? = null) = update(position, view)
}

object CameraUpdateFactory {
    @JvmStatic fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate { p, _ -> CameraPosition(latLng, zoom, p.tilt, p.bearing) }
}
