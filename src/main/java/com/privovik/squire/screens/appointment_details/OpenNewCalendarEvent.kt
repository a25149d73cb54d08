/*
 * Turns a booked appointment and its shop into a calendar event through createCalendarEvent, then
 * passes it to the calendar event creator from Deps.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.utils.createCalendarEvent

fun openNewCalendarEvent(
    deps: Deps,
    appt: BookingOrder.ApptItem.BookedItem,
    shop: Shop
) {
    val createdEvent = appt.createCalendarEvent(shop)
    deps.calendarEventCreator.addEvent(createdEvent)
}
