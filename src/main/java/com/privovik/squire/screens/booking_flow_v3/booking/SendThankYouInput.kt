/*
 * Emits a thank-you screen input on the flow held by thankYouInputs.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou

internal suspend fun BookingFlow.Deps.sendThankYouInput(input: BookingThankYou.Input) {
    thankYouInputs.flow.emit(input)
}
