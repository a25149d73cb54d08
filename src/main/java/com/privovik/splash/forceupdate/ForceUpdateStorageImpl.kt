/*
 * Stores the update-check bookkeeping in SharedPreferences under three keys: the day of the last
 * check, the last update state as a string, and the day that state was set. Dates are kept as
 * epoch-day longs, so only the calendar day matters. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.privovik.splash.forceupdate

import android.content.SharedPreferences
import java.time.LocalDate
import javax.inject.Inject

class ForceUpdateStorageImpl @Inject constructor(
    private val prefs: SharedPreferences,
) : ForceUpdateStorage {

    override fun isCheckDue(): Boolean {
        // A missing key reads as epoch day 0, so a first run is always due; after
        // saveLastCheckDate the next check is due only from the following day.
        val lastCheckDate = LocalDate.ofEpochDay(prefs.getLong(KEY_LAST_CHECK_APP_UPDATE, 0L))
        return LocalDate.now().isAfter(lastCheckDate)
    }

    override fun saveLastCheckDate() {
        prefs.edit().putLong(KEY_LAST_CHECK_APP_UPDATE, LocalDate.now().toEpochDay()).apply()
    }

    override fun clearLastCheckDate() {
        prefs.edit().remove(KEY_LAST_CHECK_APP_UPDATE).apply()
    }

    override fun getState(): CheckUpdateResponse.Update {
        // A missing or unrecognised string matches no entry and falls back to None rather than
        // failing.
        val serialized = prefs.getString(KEY_FORCE_UPDATE, null)
        return stateValues
            .filter { (_, value) -> value == serialized }
            .keys.firstOrNull()
            ?: CheckUpdateResponse.Update.None
    }

    override fun setState(state: CheckUpdateResponse.Update) {
        prefs.edit().putString(KEY_FORCE_UPDATE, stateValues[state]).apply()
    }

    override fun getLastStateUpdateDate(): LocalDate {
        // Returns the epoch start when nothing has been saved yet.
        return LocalDate.ofEpochDay(prefs.getLong(KEY_LAST_STATE_UPDATE_DATE, 0L))
    }

    override fun setLastStateUpdateDate(date: LocalDate) {
        prefs.edit().putLong(KEY_LAST_STATE_UPDATE_DATE, date.toEpochDay()).apply()
    }

    override fun clear() {
        // Removes all three keys in one edit, unlike clearLastCheckDate which removes only the
        // check date.
        prefs.edit()
            .remove(KEY_FORCE_UPDATE)
            .remove(KEY_LAST_CHECK_APP_UPDATE)
            .remove(KEY_LAST_STATE_UPDATE_DATE)
            .apply()
    }

    companion object {
        private const val KEY_FORCE_UPDATE = "force_update_state"
        private const val KEY_LAST_CHECK_APP_UPDATE = "last_check_app_update_date"
        private const val KEY_LAST_STATE_UPDATE_DATE = "last_state_update_date"

        // stored string for each update state
        private val stateValues: Map<CheckUpdateResponse.Update, String> =
            CheckUpdateResponse.Update.values().associateWith {
                when (it) {
                    CheckUpdateResponse.Update.Force -> "force"
                    CheckUpdateResponse.Update.Optional -> "optional"
                    CheckUpdateResponse.Update.None -> "none"
                }
            }
    }

}
