package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

/**
 * Determines whether the incoming item is [BookingChooseBarberCellLoadingListItem].
 */
class BookingChooseBarberCellLoadingPredicate : (Any?, List<Any?>, Int) -> Boolean {
  override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean =
    item is BookingChooseBarberCellLoadingListItem
}
