/*
 * Forwards an output to the parent listener after waiting the given number of milliseconds.
 */
package com.privovik.squire.screens.home.locations

import kotlinx.coroutines.delay

suspend fun notifyParentEffect(
    deps: HomeLocations.Deps,
    delayMillis: Long,
    output: HomeLocations.Output
) {
    delay(delayMillis)
    deps.parentListener.onHomeLocationsOutput(output)
}
