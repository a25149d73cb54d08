/*
 * Preloads map snapshots for two places by moving the MapView for a short time. It snapshots the
 * map where it sits, moves it into newParentView for an expanded snapshot, then puts it back at
 * its old child index. All steps run in order in one lifecycleScope coroutine, write
 * minimizedSnapshot and minimizedModeParentView on the fragment, and end by dispatching
 * OnSnapshotsPreloaded.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.privovik.common.utils.removeFromParent
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitSnapshot
import com.privovik.squireui.utils.awaitNextLayout
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitMapLoaded
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.launch
import logging.BookingLogger

internal class BookingMapFragmentRender2(private val fragment: BookingMapFragment) : (ViewGroup) -> Unit {
  override fun invoke(newParentView: ViewGroup) {
    fragment.run {
      lifecycleScope.launch {
        // Snapshot of the map in its minimized place
        withTimeoutOrNull(800L) {
          // The block yields null both after an 800 ms timeout and when googleMap is null, and
          // either case skips the snapshot.
          googleMap?.awaitMapLoaded()
        }.also { mapLoaded ->
          if (mapLoaded == null || !BookingMapFragment.isMapReady(this@run)) {
            BookingLogger.e("awaitSnapshot called when not resumed")
          } else {
            minimizedSnapshot = googleMap?.awaitSnapshot()
          }
        }

        // If the capture was skipped, minimizedSnapshot still holds its previous value here.
        binding.onMapSnapshotImageView.setImageBitmap(minimizedSnapshot)
        BookingMapFragment.applyMapState(this@run, false)

        minimizedModeParentView = binding.mapView.parent as ViewGroup
        // Parent and index are recorded before removal so the map returns to the same slot among
        // its siblings.
        val index = minimizedModeParentView!!.indexOfChild(binding.mapView)

        // Move the map into the new parent to take the expanded snapshot
        binding.mapView.removeFromParent()
        newParentView.addView(binding.mapView)
        // Waiting one layout pass lets the map take the new parent's size before the snapshot is
        // taken.
        binding.mapView.awaitNextLayout()

        withTimeoutOrNull(800L) {
          googleMap?.awaitMapLoaded()
        }.also { mapLoaded ->
          if (mapLoaded == null || !BookingMapFragment.isMapReady(this@run)) {
            BookingLogger.e("awaitSnapshot called when not resumed")
          } else {
            BookingMapFragment.setExpandedSnapshot(this@run, googleMap?.awaitSnapshot())
          }
        }

        // Put the map back where it was
        binding.mapView.removeFromParent()
        minimizedModeParentView?.addView(binding.mapView, index)

        minimizedModeParentView = null
        withTimeoutOrNull(800) { googleMap != null && BookingMapFragment.isMapReady(this@run) }
        BookingMapFragment.applyMapState(this@run, true)

        dispatch(BookingMap.Msg.OnSnapshotsPreloaded)
      }
    }
  }
}
