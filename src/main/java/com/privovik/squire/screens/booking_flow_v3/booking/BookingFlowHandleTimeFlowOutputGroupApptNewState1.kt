/*
 * Rebuilds the appointment selections of a group booking from the slots the time step reports. The
 * function is applied to the current selections. Each selection is paired with a slot, and an
 * available slot becomes a time slot in the shop's time zone.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.time.ShopDateTime
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection

internal class BookingFlowHandleTimeFlowOutputGroupApptNewState1(
    private val slots: List<BookingChooseTimeSelection.State.SelectedSlot>,
    private val state: BookingFlow.State
) : Function1<List<BookingOrderSelection.ApptOrderSelection>, List<BookingOrderSelection.ApptOrderSelection>> {
    override fun invoke(items: List<BookingOrderSelection.ApptOrderSelection>): List<BookingOrderSelection.ApptOrderSelection> {
        // Each order takes the slot at the same position
        return items.mapIndexed { index, selection ->
            val slot = slots[index]
            // slots needs at least as many entries as items, or slots[index] throws. Extra slots
            // are ignored, so two orders with three slots use only the first two.
            when (slot) {
                is BookingChooseTimeSelection.State.SelectedSlot.AvailableSlot -> {
                    // The shop must already be set on the order selection, since the non-null
                    // assertion throws otherwise.
                    selection.copy(timeInfo = BookingOrderSelection.SelectedTimeInfo.TimeSlot(ShopDateTime.atShopZone(slot.dateTime, state.orderSelection.shop!!.timeZone)))
                }
                else -> {
                    // Any slot that is not available clears the time along with the barber
                    // derived from it.
                    selection.copy(timeInfo = null, finalBarberInfo = null)
                }
            }
        }
    }
}
