/*
 * Waits the given number of milliseconds, then hands the output to the parent listener in deps.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import kotlinx.coroutines.delay

internal suspend fun notifyParent(
    deps: BookingProcessing.Deps, delay: Long, output: BookingProcessing.Output
) = delay(delay).run { deps.parentListener.onOutput(output) }
