/*
 * Builds a calendar event from one booked appointment item and its shop, then hands it to the
 * screen's calendar event creator.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.utils.createCalendarEvent

class AddAppointmentToCalendarEffect(
    private val item: BookingOrder.ApptItem.BookedItem,
    private val shop: Shop
) {

    suspend operator fun invoke(deps: BookingThankYou.Deps) {
        deps.calendarEventCreator.addEvent(item.createCalendarEvent(shop))
    }
}
