/*
 * Maps the captured state's appointment info, which may be null, through the given function and
 * stores the result as apptsInfo on a copy of the incoming selection.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

private class BookingFlowStateCopyWithApptsInfo(
    private val function: (BookingOrderSelection.ApptsInfo?) -> BookingOrderSelection.ApptsInfo?,
    private val state: BookingFlow.State
) : (BookingOrderSelection) -> BookingOrderSelection {
    override fun invoke(it: BookingOrderSelection): BookingOrderSelection {
        return it.copy(apptsInfo = function(state.selection.apptsInfo))
    }
}
