/*
 * Clears both the chosen time and the final barber from a single appointment selection, and keeps
 * every other field.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

internal object BookingFlowHandleTimeFlowOutputSingleAppt1 : Function1<BookingOrderSelection.ApptOrderSelection, BookingOrderSelection.ApptOrderSelection> {
    override fun invoke(req: BookingOrderSelection.ApptOrderSelection): BookingOrderSelection.ApptOrderSelection {
        return req.copy(timeInfo = null, finalBarberInfo = null)
    }
}
