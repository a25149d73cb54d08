package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.content.res.Resources
import map.cluster.ClusterManager
import com.privovik.common.utils.bindingContext
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapCameraIdleListener
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopsClusterRenderer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import kotlin.jvm.internal.Ref
import logging.BookingLogger
import rendering.ClusterMarkerRenderer

class MapReadyCallback(
    private val fragment: BookingMapFragment
) : OnMapReadyCallback {
    /**
     * The order matters: cluster setup, style and camera listeners come before mapReady is set,
     * and the click listener comes last.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        fragment.googleMap = googleMap

        fragment.clusterManager = ClusterManager(fragment.requireContext(), googleMap)
        fragment.clusterRenderer = ShopsClusterRenderer(
            context = fragment.requireContext(),
            googleMap = googleMap,
            clusterManager = fragment.clusterManager!!
        )

        // Replace the cluster manager's current renderer with the shops renderer
        val clusterManager = fragment.clusterManager!!
        val shopsRenderer = fragment.clusterRenderer!!
        // The default renderer loses its click listeners and marker collections so it stops
        // handling taps before the shops renderer replaces it.
        val previousRenderer = clusterManager.idleDelegate as ClusterMarkerRenderer
        previousRenderer.clusterClickListener = null
        previousRenderer.itemClickListener = null
        clusterManager.clusterMarkers.clear()
        clusterManager.itemMarkers.clear()
        val rendererManager = (clusterManager.idleDelegate as ClusterMarkerRenderer).clusterManager
        val itemMarkers = rendererManager.itemMarkers
        itemMarkers.markerClickListener = null
        itemMarkers.infoWindowClickListener = null
        itemMarkers.infoWindowLongClickListener = null
        val clusterMarkers = rendererManager.clusterMarkers
        clusterMarkers.markerClickListener = null
        clusterMarkers.infoWindowClickListener = null
        clusterMarkers.infoWindowLongClickListener = null
        // The shops renderer is installed and added, then given the manager's click listeners.
        // recluster redraws all markers through it.
        clusterManager.idleDelegate = shopsRenderer
        shopsRenderer.onAdd()
        (clusterManager.idleDelegate as ClusterMarkerRenderer).clusterClickListener = clusterManager.clusterClickListener
        (clusterManager.idleDelegate as ClusterMarkerRenderer).itemClickListener = clusterManager.itemClickListener
        clusterManager.recluster()

        // The map starts non-interactive, and taps go to inactiveDelegate.
        fragment.setMapInteractive(false)
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        // A missing or unparsable style is only logged, and the map keeps its default look.
        try {
            val success =
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(fragment.binding.bindingContext, R.raw.map_style))
            if (!success) {
                BookingLogger.logger.e("Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            BookingLogger.logger.d("Can't find style", e)
        }

        fun onCameraIdle(position: CameraPosition) {
            fragment.send(BookingMap.Msg.OnCameraPositionChanged(position))
        }

        // -1 until the first camera move reports its reason
        val cameraMoveReason = Ref.IntRef().apply { element = -1 }

        // Stores the latest move reason in the shared ref, so ShopMapCameraIdleListener can read
        // it when the camera settles.
        googleMap.setOnCameraMoveStartedListener { reason ->
            cameraMoveReason.element = reason
        }

        googleMap.setOnCameraIdleListener(
            ShopMapCameraIdleListener(googleMap, cameraMoveReason, ::onCameraIdle)
        )

        // Once true, googleMap, clusterManager and clusterRenderer have all been assigned.
        fragment.mapReady = true

        googleMap.setOnMapClickListener(fragment.inactiveDelegate)
    }
}
