/*
 * Waits delayMs, then hands the output to the parent listener, and if the coroutine is cancelled
 * during the wait the output is never sent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlinx.coroutines.delay

internal suspend fun notifyParent(deps: BookingMap.Deps, delayMs: Long, output: BookingMap.Output) {
    delay(delayMs)
    deps.parentListener.onOutput(output)
}
