/*
 * Renderer that runs the suspending fragment.expandMap with the new parent view and bounds inside
 * the fragment's lifecycleScope, so the work is cancelled once that lifecycle is destroyed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import kotlinx.coroutines.launch

internal class BookingMapFragmentRender1(private val fragment: BookingMapFragment) : (ViewGroup, MapBounds) -> Unit {
  override fun invoke(newParentView: ViewGroup, mapBounds: MapBounds) {
    fragment.lifecycleScope.launch {
      fragment.expandMap(newParentView, mapBounds)
    }
  }
}
