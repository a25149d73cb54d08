/*
 * Waits delayMillis, then hands the output to deps.parent.onBookingFlowOutput; a zero or negative
 * delay does not wait at all.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Output
import kotlinx.coroutines.delay

internal suspend fun notifyParent(
    deps: Deps,
    delayMillis: Long,
    output: Output
) {
    delay(delayMillis)
    deps.parent.onBookingFlowOutput(output)
}
