/*
 * Streams the barbers of a shop as BarbersLoaded messages and slows down results that arrive too
 * quickly, so the loading state lasts a minimum time.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

private const val SKELETON_DELAY_MS = 2000L

internal suspend fun BookingChooseBarberSelection.Deps.loadBarbers(
    storeId: String
): Flow<BookingChooseBarberSelection.Msg> {
    // The start time is taken when loadBarbers is called, not when the flow is collected, so
    // collecting late shortens the wait.
    val startTime = SystemClock.elapsedRealtime()
    return barbersRepository.getBarbersByShopIdOrdered(storeId).onEach {
        // Results are held back until SKELETON_DELAY_MS have passed since the load started.
        if (!it.isLoading) {
            // For example, a result at 500 ms waits 2000 − 500 = 1500 ms; one at 2500 ms gets
            // −500, and delay returns immediately for non-positive values.
            delay(SKELETON_DELAY_MS - (SystemClock.elapsedRealtime() - startTime))
        }
    }.map { lce ->
        BookingChooseBarberSelection.Msg.BarbersLoaded(lce)
    }
}
