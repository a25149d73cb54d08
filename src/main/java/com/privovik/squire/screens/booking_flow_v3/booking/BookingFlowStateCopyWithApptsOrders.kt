/*
 * Rebuilds appointment info from the captured state: the state's appointment orders pass through
 * the given function, and ApptsInfo.of wraps the resulting list.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

private class BookingFlowStateCopyWithApptsOrders(
    private val function: (List<BookingOrderSelection.ApptOrderSelection>) -> List<BookingOrderSelection.ApptOrderSelection>,
    private val state: BookingFlow.State
) : (BookingOrderSelection.ApptsInfo) -> BookingOrderSelection.ApptsInfo {
    override fun invoke(it: BookingOrderSelection.ApptsInfo): BookingOrderSelection.ApptsInfo {
        // The state's apptsInfo must be non-null here, or the double-bang throws a
        // NullPointerException.
        return state.selection.apptsInfo!!.let {
            BookingOrderSelection.ApptsInfo.of(function(it.apptsOrders))
        }
    }
}
