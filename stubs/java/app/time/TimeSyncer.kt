// Stand-in for Kronos' store of sync times.
package app.time

interface TimeSyncer {
    fun store(times: CachedTimes)
}
