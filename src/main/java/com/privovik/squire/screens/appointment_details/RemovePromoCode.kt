/*
 * Asks the appointments repository to remove the promo code for the appointment identified by
 * state.argId, and wraps its result in a RemovePromoCodeResult message.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg
import com.privovik.squire.screens.appointment_details.AppointmentDetails.State

suspend fun removePromoCode(deps: Deps, state: State): Msg.RemovePromoCodeResult {
    val r = deps.appointmentsRepository.removePromoCode(state.argId)
    return Msg.RemovePromoCodeResult(r)
}
