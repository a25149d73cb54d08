/*
 * Completes map setup when Google Maps delivers the map instance, storing on the fragment the
 * state its other listeners read. It builds the cluster manager and shop renderer, installs the
 * renderer, starts the map non-interactive and applies the raw-resource style. It records each
 * camera move's reason in a shared IntRef that the idle listener reads once the camera stops.
 * mapReady is set only after these steps, and map clicks then go to the fragment's
 * inactiveDelegate.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.content.res.Resources
import map.cluster.ClusterManager
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapCameraIdleListener
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopsClusterRenderer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import kotlin.jvm.internal.Ref
import logging.BookingLogger

class MapReadyCallback(
    private val fragment: BookingMapFragment
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        fragment.googleMap = googleMap

        fragment.clusterManager = ClusterManager(fragment.requireContext(), googleMap)
        fragment.clusterRenderer = ShopsClusterRenderer(
            context = fragment.requireContext(),
            googleMap = googleMap,
            clusterManager = fragment.clusterManager!!
        )

        // Replace the cluster manager's current renderer with the shops renderer
        val clusterManager = fragment.clusterManager as ClusterManager
        val shopsRenderer = fragment.clusterRenderer!!
        // setRenderer takes the default renderer's click listeners and markers away, adds the
        // shops renderer and gives it the manager's click listeners. recluster redraws all
        // markers through it.
        clusterManager.idleDelegate = shopsRenderer
        clusterManager.setRenderer(shopsRenderer)
        clusterManager.recluster()

        fragment.setMapInteractive(false)
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        // If the style resource fails to parse, setMapStyle returns false, and that is only
        // logged. A missing resource throws NotFoundException, which is also only logged, so
        // either way the map keeps its default look and setup continues.
        try {
            val success =
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(fragment.requireContext(), R.raw.map_style))
            if (!success) {
                BookingLogger.logger.e("Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            BookingLogger.logger.d("Can't find style", e)
        }

        // -1 until the first camera move reports its reason
        val cameraMoveReason = Ref.IntRef().apply { element = -1 }

        // Writes the latest reason into the same IntRef handed to ShopMapCameraIdleListener, so
        // that listener can see what started the move when the camera goes idle.
        googleMap.setOnCameraMoveStartedListener { reason ->
            cameraMoveReason.element = reason
        }

        googleMap.setOnCameraIdleListener(
            ShopMapCameraIdleListener(googleMap, cameraMoveReason, MapCameraIdleListener(fragment))
        )

        fragment.mapReady = true

        googleMap.setOnMapClickListener(fragment.inactiveDelegate)
    }
}
