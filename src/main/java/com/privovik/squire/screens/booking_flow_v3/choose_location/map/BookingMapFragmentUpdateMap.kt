/*
 * When a map move finishes, clears both cached snapshots and then dispatches OnMapMoveFinished to
 * the fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

internal class BookingMapFragmentUpdateMap(private val fragment: BookingMapFragment) : () -> Unit {
  override fun invoke() {
    fragment.minimizedSnapshot = null
    BookingMapFragment.setExpandedSnapshot(fragment, null)
    fragment.dispatch(BookingMap.Msg.OnMapMoveFinished)
  }
}
