/*
 * Asks the appointments API to move one appointment to a new time, then wraps whatever the API
 * returns in a message for the booking flow.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.common.time.ShopDateTime
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.appointments.api.UpdateSingleApptRequest
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Msg
import java.time.ZoneId

internal suspend fun rescheduleSingleAppointment(
    deps: Deps,
    id: String,
    time: ShopDateTime
): Msg {
    // toInstant().atZone(UTC) keeps the same instant and expresses it in UTC, so 10:00 at UTC+2
    // becomes 08:00Z.
    val task = deps.appointmentsRepository.api.updateSingleAppointment(
        id = id,
        request = UpdateSingleApptRequest(
            newDateTime = UtcDateTime(time.toInstant().atZone(ZoneId.of("UTC")))
        ),
        include = "barber,appointment_service,customer,customer.photos,payment,discount,appointment_service.service,shop.photos,shop.address,shop.staticMap,discount,promos.customer_promo.promo,refunds"
    )
    return Msg.SingleApptRescheduleResult(task)
}
