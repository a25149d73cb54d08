/*
 * Asks the Google Pay service whether it is available and wraps the answer in a result message.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

@Suppress("NAME_SHADOWING")
internal suspend fun BookingConfirm.Deps.checkGooglePayAvailabilityEffect(): BookingConfirm.Msg {
    val isAvailable = googlePayService.isAvailable()
    return BookingConfirm.Msg.GooglePayAvailabilityResult(isAvailable)
}
