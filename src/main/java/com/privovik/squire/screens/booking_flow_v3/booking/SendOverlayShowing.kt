/*
 * Waits delayMillis, then emits the overlay state on overlayShowingInput; if the caller is
 * cancelled during the wait, the emit never happens.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowing
import kotlinx.coroutines.delay

internal suspend fun BookingFlow.Deps.sendOverlayShowing(delayMillis: Long, showing: OverlayShowing) {
    delay(delayMillis)
    overlayShowingInput.emit(showing)
}
