// Stand-ins for play-services-maps' model classes, which the registry doesn't serve: plain values
// and markers of the stand-in GoogleMap.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

/**
 * Values are kept as given, unlike the real LatLng, which clamps latitude to -90..90 and wraps
 * longitude into -180..180.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {
    /**
     * Plain range checks: bounds whose southwest longitude exceeds their northeast one contain no
     * point here, while the real class treats them as crossing the 180th meridian.
     */
    fun contains(p: LatLng): Boolean =
        p.latitude in southwest.latitude..northeast.latitude &&
            p.longitude in southwest.longitude..northeast.longitude

    class Builder {
        private val points = ArrayList<LatLng>()
        fun include(p: LatLng): Builder = apply { points.add(p) }
        fun build(): LatLngBounds = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }

    companion object {
        @JvmStatic fun builder(): Builder = Builder()
    }
}

class VisibleRegion(@JvmField val latLngBounds: LatLngBounds)

class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float
)

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic fun loadRawResourceStyle(context: android.content.Context, resourceId: Int): MapStyleOptions =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class BitmapDescriptor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic fun fromBitmap(bitmap: Bitmap?): BitmapDescriptor = BitmapDescriptor(bitmap)
}

class MarkerOptions {
    internal var position: LatLng? = null
    internal var title: String? = null
    internal var snippet: String? = null
    internal var icon: BitmapDescriptor? = null
    internal var zIndex = 0f
    fun position(position: LatLng): MarkerOptions = apply { this.position = position }
    fun title(title: String?): MarkerOptions = apply { this.title = title }
    fun snippet(snippet: String?): MarkerOptions = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }
    fun zIndex(zIndex: Float): MarkerOptions = apply { this.zIndex = zIndex }
}

class Marker(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = options.position ?: LatLng(0.0, 0.0)
    var title: String? = options.title
    var snippet: String? = options.snippet
    var isVisible = true
    var zIndex: Float = options.zIndex
    private var icon: BitmapDescriptor? = options.icon
    internal val iconBitmap: Bitmap? get() = icon?.bitmap
    private var infoWindowShown = false
    fun setIcon(icon: BitmapDescriptor?) { this.icon = icon }
    fun showInfoWindow() { infoWindowShown = true }
    fun isInfoWindowShown(): Boolean = infoWindowShown
    fun remove() { map.markers.remove(this) }
}
