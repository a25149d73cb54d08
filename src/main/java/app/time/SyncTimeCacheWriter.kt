/*
 * Saves a sync result's current time, elapsed time and offset as three long preferences, each
 * through its own editor, while holding this writer's lock.
 */
package app.time

import app.clock.Clock
import yb.SyncResponseCache
import app.clock2.PreferenceSyncCache

class SyncTimeCacheWriter(
    val syncResponseCache: SyncResponseCache,
    val deviceClock: Clock,
) : TimeSyncer {
    override fun store(times: CachedTimes) {
        synchronized(this) {
            (syncResponseCache as PreferenceSyncCache).sharedPreferences.edit()
                .putLong("com.lyft.kronos.cached_current_time", times.currentTime).apply()
            // The cast above carries over here; a cache of another type throws at that cast before
            // any value is written.
            syncResponseCache.sharedPreferences.edit()
                .putLong("com.lyft.kronos.cached_elapsed_time", times.elapsedTime).apply()
            syncResponseCache.sharedPreferences.edit()
                .putLong("com.lyft.kronos.cached_offset", times.offset).apply()
        }
    }
}
