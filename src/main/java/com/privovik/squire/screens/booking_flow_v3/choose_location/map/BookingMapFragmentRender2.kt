package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.privovik.common.utils.removeFromParent
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitSnapshot
import com.privovik.squireui.utils.awaitLayout
import com.google.maps.android.ktx.awaitMapLoad
import com.launchdarkly.sdk.android.W_2
import kotlinx.coroutines.launch
import logging.BookingLogger
import kotlin.jvm.functions.Function1

internal class BookingMapFragmentRender2(private val fragment: BookingMapFragment) : Function1<ViewGroup, Unit> {
  override fun invoke(newParentView: ViewGroup) {
    fragment.run {
      lifecycleScope.launch {
        // Snapshot of the map in its minimized place
        W_2.b0(800L) {
          googleMap?.awaitMapLoad()
        }.also { mapLoaded ->
          if (mapLoaded == null || !isMapReady) {
            BookingLogger.e("awaitSnapshot called when not resumed")
          } else {
            minimizedSnapshot = googleMap?.awaitSnapshot()
          }
        }

        binding.onMapSnapshotImageView.setImageBitmap(minimizedSnapshot)
        applyMapState(isMapInteractive = false)

        // Remembered so the map can be put back into the same parent at the same child index once
        // the expanded snapshot is taken.
        minimizedModeParentView = binding.mapView.parent as ViewGroup
        val index = minimizedModeParentView!!.indexOfChild(binding.mapView)

        // Move the map into the new parent to take the expanded snapshot
        binding.mapView.removeFromParent()
        newParentView.addView(binding.mapView)
        // The snapshot must wait until the map has been laid out at its expanded size, or it would
        // capture the old dimensions.
        binding.mapView.awaitLayout()

        W_2.b0(800L) {
          googleMap?.awaitMapLoad()
        }.also { mapLoaded ->
          if (mapLoaded == null || !isMapReady) {
            BookingLogger.e("awaitSnapshot called when not resumed")
          } else {
            setExpandedSnapshot(googleMap?.awaitSnapshot())
          }
        }

        // Put the map back where it was
        binding.mapView.removeFromParent()
        // Re-inserting at the saved index keeps the map's place among the parent's other children.
        minimizedModeParentView?.addView(binding.mapView, index)

        minimizedModeParentView = null
        // Waits up to 800 ms for the map to be ready again before turning interaction back on.
        W_2.b0(800) { googleMap != null && isMapReady }
        applyMapState(isMapInteractive = true)

        dispatch(BookingMap.Msg.OnSnapshotsPreloaded)
      }
    }
  }
}
