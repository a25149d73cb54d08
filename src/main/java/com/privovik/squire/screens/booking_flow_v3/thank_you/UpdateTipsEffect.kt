/*
 * Sends one barber's tip change for an appointment to the appointments API. It turns the reply
 * into an OnUpdateTipResult message that carries either the updated booked order or the error
 * wrapped together with the order as it was before.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.data.features.appointments.api.UpdateTipsRequest
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.cart.toBookedOrder
import com.privovik.squire.data.features.tips.Tip

class UpdateTipsEffect(
    private val appointmentId: String,
    private val barberId: String,
    private val tip: Tip?,
    private val booked: BookingOrder.Booked
) {

    suspend operator fun invoke(deps: BookingThankYou.Deps): BookingThankYou.Msg {
        // A null tip, or one with no amount, sends 0 cents; only predefined tips send a
        // percentage, and all other tips send null.
        val amount = tip?.amount?.cents ?: 0L
        val percentage = if (tip is Tip.Predefined) tip.percentage else null
        // first throws NoSuchElementException when no booked item has this barber id, so the
        // request is never made; items with a null barber never match.
        val tipId = booked.apptItems.first { it.barber?.id == barberId }.tipInfo.existingTipId

        // One request carries a single change for this barber, and it includes the existing tip id
        // of the matched item.
        val multiBr = deps.appointmentsRepository.api.updateTips(appointmentId, UpdateTipsRequest(listOf(UpdateTipsRequest.TipChangeBody(tipId, barberId, amount, percentage))))
        return BookingThankYou.Msg.OnUpdateTipResult(
            when (multiBr) {
                is Try.Success -> Try.Success(multiBr.value.toBookedOrder())
                is Try.Failure -> Try.Failure(
                    BookingThankYou.UpdateTipFailureThrowable(
                        t = multiBr.error,
                        booked = booked
                    )
                )
            }
        )
    }
}
