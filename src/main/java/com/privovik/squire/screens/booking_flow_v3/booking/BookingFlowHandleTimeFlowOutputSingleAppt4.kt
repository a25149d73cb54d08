/*
 * Applies a time picked on the time step to a single appointment selection. The time is stored as
 * a time slot in the shop's zone. Barber info is kept from the choice only when it was any-barber.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.time.ShopDateTime
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow

internal class BookingFlowHandleTimeFlowOutputSingleAppt4(
    private val barberInfo: SelectedBarberInfo,
    private val changed: BookingChooseTimeFlow.Output.SingleApptSelectionChanged,
    private val orderSelection: BookingOrderSelection,
) : Function1<BookingOrderSelection.ApptOrderSelection, BookingOrderSelection.ApptOrderSelection> {
    override fun invoke(req: BookingOrderSelection.ApptOrderSelection): BookingOrderSelection.ApptOrderSelection {
        // Only an any-barber choice is kept as the slot's barber info; any other choice makes it
        // null.
        val info = (barberInfo as? SelectedBarberInfo.AnyBarber)
        // changed must be the TimeSelected case, or the cast throws. The shop must be set for its
        // time zone. finalBarberInfo is not touched by this copy.
        return req.copy(
            timeInfo = BookingOrderSelection.SelectedTimeInfo.TimeSlot(ShopDateTime.atShopZone((changed as BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeSelected).dateTime, orderSelection.shop!!.timeZone)),
            anyBarberInfoFromSelectedTimeslot = info,
        )
    }
}
