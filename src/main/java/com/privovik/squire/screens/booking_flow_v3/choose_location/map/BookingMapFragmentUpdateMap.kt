package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlin.jvm.functions.Function0

/**
 * After the map moves, both cached snapshots are cleared because they show the old position.
 */
internal class BookingMapFragmentUpdateMap(private val fragment: BookingMapFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.minimizedSnapshot = null
    fragment.setExpandedSnapshot(null)
    fragment.dispatch(BookingMap.Msg.OnMapMoveFinished)
  }
}
