package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

/**
 * Determines whether the incoming item is [BookingChooseBarberCellListItem].
 */
class BookingChooseBarberCellPredicate : (Any?, List<Any?>, Int) -> Boolean {
  /**
   * Matches on type alone, so the item list and position are ignored and a null item never
   * matches.
   */
  override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean =
    item is BookingChooseBarberCellListItem
}
