/*
 * Suspends for delayMillis, then hands back the given pending sign-in message unchanged, so the
 * caller receives it late.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg
import kotlinx.coroutines.delay

suspend fun emitPendingSignInMsgAfterDelay(
    delayMillis: Long,
    msg: Msg.PendingSignInCallbackMsg
): Msg {
    delay(delayMillis)
    return msg
}
