/*
 * Replaces the selection's appointment info with the ApptsInfo given at construction and leaves
 * every other field of the copy unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection

internal class BookingFlowStateCopyAndDropLastAppointment(private val info: BookingOrderSelection.ApptsInfo) : (BookingOrderSelection) -> BookingOrderSelection {
    override fun invoke(it: BookingOrderSelection): BookingOrderSelection {
        return it.copy(apptsInfo = info)
    }
}
