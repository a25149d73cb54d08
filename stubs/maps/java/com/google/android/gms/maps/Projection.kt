// Stand-in for play-services-maps' Projection: places and screen points of the map's view under the
// camera, in the Web Mercator projection the real map draws; with no view the whole world is visible.
package com.google.android.gms.maps

import android.graphics.Point
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

class Projection internal constructor(private val view: View?, private val camera: CameraPosition) {
    constructor() : this(null, CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f))

    private val hasSize get() = view != null && view.width > 0 && view.height > 0
    private val worldSize get() = 256.0 * 2.0.pow(camera.zoom.toDouble()) * (view?.resources?.displayMetrics?.density ?: 1f)

    private fun x(lon: Double) = (lon + 180.0) / 360.0 * worldSize
    private fun y(lat: Double): Double {
        val s = sin(lat.coerceIn(-85.0, 85.0) * PI / 180.0)
        return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize
    }

    val visibleRegion: VisibleRegion
        get() = if (!hasSize) VisibleRegion(LatLngBounds(LatLng(-90.0, -180.0), LatLng(90.0, 180.0)))
        else {
            val sw = fromScreenLocation(Point(0, view!!.height))
            val ne = fromScreenLocation(Point(view.width, 0))
            VisibleRegion(LatLngBounds(sw, ne))
        }

    /**
     * Camera tilt and bearing are ignored here, unlike the real Projection, which takes both into
     * account; a view without a size gives (0, 0) for every place and every point.
     */
    fun toScreenLocation(latLng: LatLng): Point {
        if (!hasSize) return Point(0, 0)
        val px = x(latLng.longitude) - x(camera.target.longitude) + view!!.width / 2.0
        val py = y(latLng.latitude) - y(camera.target.latitude) + view.height / 2.0
        return Point(px.roundToInt(), py.roundToInt())
    }

    fun fromScreenLocation(point: Point): LatLng {
        if (!hasSize) return LatLng(0.0, 0.0)
        val wx = x(camera.target.longitude) + point.x - view!!.width / 2.0
        val wy = y(camera.target.latitude) + point.y - view.height / 2.0
        val lon = wx / worldSize * 360.0 - 180.0
        val lat = (2 * atan(exp((0.5 - wy / worldSize) * 2 * PI)) - PI / 2) * 180.0 / PI
        return LatLng(lat, lon)
    }
}
