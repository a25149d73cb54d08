/*
 * Waits delayMs, then passes output to the parent listener. If the coroutine is cancelled during
 * the wait, the listener is not called.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import kotlinx.coroutines.delay

internal suspend fun notifyParent(deps: BookingChooseTimeSelection.Deps, delayMs: Long, output: BookingChooseTimeSelection.Output) {
    delay(delayMs)
    deps.parentListener.onSelectionOutput(output)
}
