package com.privovik.common.kotlin

import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * Ensure the specified [block] call takes at least [minimumTimeMillis] to complete. If it takes
 * less, the remaining duration is waited for before returning. If it takes more, the return value
 * of the [block] execution will be returned without waiting.
 *
 * @param minimumTimeMillis The minimum duration in ms before the result of [block] is returned
 *
 * @return The result of the [block] call
 */
suspend fun <T> withDelayAtLeast(
    minimumTimeMillis: Long,
    block: suspend () -> T,
): T {
    // Elapsed realtime is monotonic and keeps counting through deep sleep, so wall-clock changes
    // cannot distort the measured duration.
    val start = SystemClock.elapsedRealtime()
    val result = block()
    val delta = SystemClock.elapsedRealtime() - start
    // Waits the remainder; e.g. minimum 500 and block took 120 gives 380, while a block slower
    // than the minimum yields a negative value.
    delay(minimumTimeMillis - delta)
    return result
}
