/*
 * Renderer that launches the suspending fragment.animateFromFullscreenBackToMinimized with the
 * given bounds in the fragment's lifecycleScope, so a plain callback can start the animation.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import androidx.lifecycle.lifecycleScope
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import kotlinx.coroutines.launch

internal class BookingMapFragmentRender3(private val fragment: BookingMapFragment) : (MapBounds) -> Unit {
  override fun invoke(bounds: MapBounds) {
    fragment.lifecycleScope.launch {
      fragment.animateFromFullscreenBackToMinimized(bounds)
    }
  }
}
