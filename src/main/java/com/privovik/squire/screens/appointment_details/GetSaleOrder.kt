package com.privovik.squire.screens.appointment_details

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.screens.appointment_details.AppointmentDetails.BookingAndApptReviewCache
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg

/**
 * Converts the repository result into a message and never throws on a Failure, which passes its
 * error through unchanged.
 */
suspend fun getSaleOrder(deps: Deps, saleOrderId: String): Msg {
    val msg = when (val r = deps.appointmentsRepository.getSaleOrder(saleOrderId)) {
        is Try.Success -> {
            // The cast fails with ClassCastException if the repository returns any other
            // BookingOrder subtype.
            val o = r.value as BookingOrder.Booked
            // Pairs the order with the whole review cache as it stands at this moment.
            Msg.SaleOrderResult(Try.Success(BookingAndApptReviewCache(o, deps.apptReviewsCache.all)))
        }
        is Try.Failure -> Msg.SaleOrderResult(Try.Failure(r.error))
    }
    return msg
}
