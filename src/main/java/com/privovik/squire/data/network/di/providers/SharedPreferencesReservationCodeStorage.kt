/*
 * Stores the reservation code under a single SharedPreferences key that both methods share;
 * reading before any save yields an empty string.
 */
package com.privovik.squire.data.network.di.providers

import android.content.SharedPreferences
import javax.inject.Inject

class SharedPreferencesReservationCodeStorage @Inject constructor(
    private val prefs: SharedPreferences
) : ReservationCodeStorage {

    override fun saveReservationCode(reservationCode: String) {
        // apply() updates memory at once and writes to disk asynchronously.
        prefs.edit().putString("reservationCode", reservationCode).apply()
    }

    override fun getReservationCode(): String {
        return prefs.getString("reservationCode", "") ?: ""
    }
}
