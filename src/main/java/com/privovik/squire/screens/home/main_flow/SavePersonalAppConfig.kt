/*
 * Persists the barber and shop ids of a personal app config as JSON in shared preferences.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig

/**
 * Stores the personal app config in shared preferences.
 */
internal fun HomeMainFlow.Deps.savePersonalAppConfig(config: PersonalAppConfig) {
    val repository = currentPersonalAppRepository
    val json = repository.jsonConverter.value.toJson(
        CurrentPersonalAppRepository.PersonalAppDao(config.barberId, config.shopId)
    )
    val editor = repository.sharedPreferences.edit()
    // Overwrites any config saved earlier under this key.
    editor.putString("SHARED_PREFS_BARBER_APP_KEY", json)
    // apply writes asynchronously, so this returns before the data reaches disk.
    editor.apply()
}
