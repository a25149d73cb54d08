package app.clock

import app.time.Clock

/**
 * [TimeProvider] that reads the device time and the time kept by [clock].
 */
class SystemClock2(val clock: Clock) : TimeProvider {
    /**
     * Wall-clock time of the device, which may differ from the value returned by delegatedTime.
     */
    override fun currentMillis(): Long = System.currentTimeMillis()

    override fun delegatedTime(): Long = clock.now()
}
