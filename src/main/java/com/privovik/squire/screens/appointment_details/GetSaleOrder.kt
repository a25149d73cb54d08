/*
 * Fetches a sale order by id from the appointments API, converts it to a booked order and wraps
 * the outcome in a SaleOrderResult message.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.cart.toBookedOrder
import com.privovik.squire.screens.appointment_details.AppointmentDetails.BookingAndApptReviewCache
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg

suspend fun getSaleOrder(deps: Deps, saleOrderId: String): Msg {
    // The review cache is read through getAll and paired with the order only on success; a failure
    // passes its error through unchanged.
    return when (val r = deps.appointmentsRepository.api.getCustomerSale(saleOrderId).map { it.toBookedOrder() }) {
        is Try.Success -> {
            val o = r.value
            Msg.SaleOrderResult(Try.Success(BookingAndApptReviewCache(o, deps.apptReviewsCache.getAll())))
        }
        is Try.Failure -> Msg.SaleOrderResult(Try.Failure(r.error))
    }
}
