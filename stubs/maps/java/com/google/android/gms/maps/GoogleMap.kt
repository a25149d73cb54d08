// Stand-in for play-services-maps' GoogleMap, which the registry doesn't serve: no renderer; it keeps
// the markers added to it and its camera position.
package com.google.android.gms.maps

import android.view.View
import android.graphics.Bitmap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap {
    @JvmField val markers = ArrayList<Marker>()
    private var position = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)

    interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
        companion object { const val REASON_GESTURE = 1 }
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
    fun moveCamera(position: CameraPosition) { this.position = position }

    /** Moves the camera at once; with no renderer an animated move finishes at once too. */
    fun moveCamera(update: CameraUpdate) { position = update.apply(position) }
    fun animateCamera(update: CameraUpdate) = moveCamera(update)
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.onFinish()
    }

    var isMyLocationEnabled = false
    val uiSettings = UiSettings()

    /** With no renderer there is no picture: the callback gets null. */
    fun snapshot(callback: SnapshotReadyCallback) = callback.onSnapshotReady(null)
    /** With no renderer the map never finishes loading, so the callback is kept and not called. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {}
    fun setMapStyle(style: MapStyleOptions?): Boolean = true
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {}
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {}
    fun setOnMapClickListener(listener: OnMapClickListener?) {}

    val projection: Projection get() = Projection()

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers.add(it) }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {}
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {}
    fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener?) {}
    fun setOnMarkerDragListener(listener: OnMarkerDragListener?) {}
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {}
}
