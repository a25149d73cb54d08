package com.privovik.squire.data.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import javax.inject.Inject

/**
 * The barber this personal app is connected to, kept as JSON in the shared preferences under
 * "SHARED_PREFS_BARBER_APP_KEY"; connecting writes it and disconnecting removes it.
 */
class CurrentPersonalAppRepository @Inject constructor(
    val sharedPreferences: SharedPreferences,
    gson: Gson,
) {
    val prefs: SharedPreferences get() = sharedPreferences

    val jsonConverter: Lazy<Gson> = lazyOf(gson)

    /**
     * The stored form of the connection.
     */
    data class PersonalAppDao(val barberId: String, val shopId: String)

    /**
     * Null when no barber is connected.
     */
    fun currentConfig(): PersonalAppConfig.SimplePersonalAppConfig? =
        sharedPreferences.getString("SHARED_PREFS_BARBER_APP_KEY", null)
            ?.let { jsonConverter.value.fromJson(it, PersonalAppDao::class.java) }
            ?.let { PersonalAppConfig.SimplePersonalAppConfig(barberId = it.barberId, shopId = it.shopId) }

    fun current(): PersonalAppConfig.SimplePersonalAppConfig? = currentConfig()
}
