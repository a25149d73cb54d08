/*
 * Implements SyncResponseCache on top of a SharedPreferences instance, adding only an empty
 * companion object.
 */
package app.clock2

import android.content.SharedPreferences
import yb.SyncResponseCache

class PreferenceSyncCache(
    /**
     * The [SharedPreferences] backing this cache.
     */
    val sharedPreferences: SharedPreferences,
    ) : SyncResponseCache {

    companion object
}
