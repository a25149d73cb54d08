// Stand-in for play-services-maps' GoogleMap, which the registry doesn't serve: no renderer; it keeps
// the markers added to it and its camera position.
package com.google.android.gms.maps

import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap {
    @JvmField val markers = ArrayList<Marker>()
    private var position = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)

    interface OnCameraIdleListener { fun onCameraIdle() }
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

    val projection: Projection get() = Projection()

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers.add(it) }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {}
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {}
    fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener?) {}
    fun setOnMarkerDragListener(listener: OnMarkerDragListener?) {}
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {}
}
