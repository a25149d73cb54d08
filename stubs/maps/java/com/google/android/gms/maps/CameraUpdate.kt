// Stand-ins for play-services-maps' CameraUpdate and CameraUpdateFactory, which the registry doesn't
// serve: an update turns the camera position into the next one.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val apply: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate { CameraPosition(latLng, zoom, it.tilt, it.bearing) }
}
