/*
 * Turns a processing result into a HandleProcessingResult message once the minimum display wait is
 * over.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import android.os.SystemClock
import kotlinx.coroutines.delay

internal suspend fun delayProcessingResult(
    state: BookingProcessing.State, result: BookingProcessing.ProcessingResult
): BookingProcessing.Msg.HandleProcessingResult?
{
    // Waits until at least 1500 ms have passed since processing started
    val timePassed = SystemClock.elapsedRealtime() - state.startedAt
    val timeLeft = 1500 - timePassed
    // If processing started 400 ms ago, this waits 1100 ms; after 1500 ms, timeLeft is negative
    // and delay returns at once.
    delay(timeLeft)
    return BookingProcessing.Msg.HandleProcessingResult(result)
}
