// Stand-in for play-services-maps' GoogleMap, which the registry doesn't serve: no renderer; it keeps
// the markers added to it and its camera position, tells its camera listeners of each move (the move
// ends at once), reports itself loaded, draws the markers' icons where the camera puts them (its
// snapshot is that picture), and passes a tap near a marker to the marker click listener.
package com.google.android.gms.maps

import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap @JvmOverloads constructor(private val view: View? = null) {
    @JvmField val markers = ArrayList<Marker>()
    private var cameraMoveStartedListener: OnCameraMoveStartedListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var mapClickListener: OnMapClickListener? = null
    private var markerClickListener: OnMarkerClickListener? = null
    private var infoWindowClickListener: OnInfoWindowClickListener? = null
    private var position = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)

    interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }
    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng) }
    fun interface OnMapLoadedCallback { fun onMapLoaded() }
    fun interface SnapshotReadyCallback { fun onSnapshotReady(bitmap: Bitmap?) }
    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }
    interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    interface OnInfoWindowLongClickListener { fun onInfoWindowLongClick(marker: Marker) }
    interface OnMarkerDragListener {
        fun onMarkerDragStart(marker: Marker)
        fun onMarkerDrag(marker: Marker)
        fun onMarkerDragEnd(marker: Marker)
    }
    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    val cameraPosition: CameraPosition get() = position

    /** Moves the camera at once (the real map takes a CameraUpdate). */
    fun moveCamera(position: CameraPosition) {
        this.position = position
        cameraMoved()
    }

    /** Moves the camera at once; with no renderer an animated move finishes at once too. */
    fun moveCamera(update: CameraUpdate) = moveCamera(update.apply(position, view))
    fun animateCamera(update: CameraUpdate) = moveCamera(update)
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.onFinish()
    }

    var isMyLocationEnabled = false
    val uiSettings = UiSettings()

    /** The picture of the map's view as it draws itself (null before it has a size). */
    fun snapshot(callback: SnapshotReadyCallback) = callback.onSnapshotReady(
        view?.takeIf { it.width > 0 && it.height > 0 }?.let { v ->
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        }
    )

    /** Each visible marker's icon, its bottom centre at the marker's place. */
    internal fun draw(canvas: Canvas) {
        val projection = projection
        markers.filter { it.isVisible }.sortedBy { it.zIndex }.forEach { marker ->
            val icon = marker.iconBitmap ?: return@forEach
            val point = projection.toScreenLocation(marker.position)
            canvas.drawBitmap(icon, point.x - icon.width / 2f, point.y - icon.height.toFloat(), null)
        }
    }
    /** With no tiles to fetch the map has loaded as soon as it is asked. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        if (callback != null) mainHandler.post { callback.onMapLoaded() }
    }
    fun setMapStyle(style: MapStyleOptions?): Boolean = true
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) { cameraMoveStartedListener = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdleListener = listener }
    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClickListener = listener }

    val projection: Projection get() = Projection(view, position)

    /** The camera moved for the app: the move starts, and (on the main looper) the camera is idle. */
    private fun cameraMoved() {
        cameraMoveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        mainHandler.post { cameraIdleListener?.onCameraIdle() }
    }

    /**
     * A tap at ([x], [y]) of the map's view: the visible marker drawn nearest it (within 24dp) is
     * clicked, and shows its info window unless the listener consumes the click; elsewhere the
     * map is clicked at that place.
     */
    fun tap(x: Float, y: Float) {
        val projection = projection
        val reach = 24 * (view?.resources?.displayMetrics?.density ?: 1f)
        fun distance(m: Marker) = projection.toScreenLocation(m.position).let { Math.hypot((it.x - x).toDouble(), (it.y - y).toDouble()) }
        val marker = markers.filter { it.isVisible && distance(it) <= reach }.sortedWith(compareBy({ -it.zIndex }, { distance(it) })).firstOrNull()
        when {
            marker != null -> if (markerClickListener?.onMarkerClick(marker) != true) marker.showInfoWindow()
            else -> mapClickListener?.onMapClick(projection.fromScreenLocation(Point(x.toInt(), y.toInt())))
        }
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers.add(it) }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { infoWindowClickListener = listener }
    fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener?) {}
    fun setOnMarkerDragListener(listener: OnMarkerDragListener?) {}
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {}

    companion object {
        internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
