// Stand-in for Datadog's TimeProvider: the device time and the synced time (the SDK is not served).
package app.clock

interface TimeProvider {
    fun currentMillis(): Long
    fun delegatedTime(): Long
}
