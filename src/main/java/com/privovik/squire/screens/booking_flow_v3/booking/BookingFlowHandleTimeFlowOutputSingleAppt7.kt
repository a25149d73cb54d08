/*
 * Puts a single appointment selection on the waiting list for the date carried by the change.
 * Barber info is kept only for an any-barber choice.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow

internal class BookingFlowHandleTimeFlowOutputSingleAppt7(
    private val barberInfo: SelectedBarberInfo,
    private val changed: BookingChooseTimeFlow.Output.SingleApptSelectionChanged,
) : Function1<BookingOrderSelection.ApptOrderSelection, BookingOrderSelection.ApptOrderSelection> {
    override fun invoke(req: BookingOrderSelection.ApptOrderSelection): BookingOrderSelection.ApptOrderSelection {
        // changed must be the WaitingListSelected case, or the cast throws. Only a date is stored,
        // so no shop time zone is needed. finalBarberInfo stays unchanged.
        return req.copy(
            timeInfo = BookingOrderSelection.SelectedTimeInfo.WaitingList((changed as BookingChooseTimeFlow.Output.SingleApptSelectionChanged.WaitingListSelected).date),
            anyBarberInfoFromSelectedTimeslot = (barberInfo as? SelectedBarberInfo.AnyBarber)
        )
    }
}
