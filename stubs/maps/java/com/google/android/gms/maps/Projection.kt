// Stand-in for play-services-maps' Projection: with no renderer the whole world is visible.
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion

class Projection {
    val visibleRegion: VisibleRegion
        get() = VisibleRegion(LatLngBounds(LatLng(-90.0, -180.0), LatLng(90.0, 180.0)))

    /** With no renderer no screen point maps to a place: the map's origin. */
    fun fromScreenLocation(point: Point): LatLng = LatLng(0.0, 0.0)
}
