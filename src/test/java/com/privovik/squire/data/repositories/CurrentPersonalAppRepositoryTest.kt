/*
 * Checks that CurrentPersonalAppRepository reads a personal-app entry that Gson wrote to shared
 * preferences under SHARED_PREFS_BARBER_APP_KEY, mapping the stored barber and shop ids into a
 * SimplePersonalAppConfig. It also checks that nothing is reported once the key is removed. The
 * test writes the preferences directly, so only the repository's read side is exercised, through
 * both current and currentConfig.
 */
package com.privovik.squire.data.repositories

import android.content.Context
import com.google.gson.Gson
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CurrentPersonalAppRepositoryTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("personal", Context.MODE_PRIVATE)
    private val repository = CurrentPersonalAppRepository(prefs, Gson())

    @Test
    fun givesBackTheSavedBarberUntilItIsRemoved() {
        assertNull(repository.current())
        val saved = Gson().toJson(CurrentPersonalAppRepository.PersonalAppDao(barberId = "b1", shopId = "s1"))
        // commit writes synchronously, unlike apply, so the repository sees the new value on the
        // very next read.
        prefs.edit().putString("SHARED_PREFS_BARBER_APP_KEY", saved).commit()
        assertEquals(PersonalAppConfig.SimplePersonalAppConfig(barberId = "b1", shopId = "s1"), repository.current())
        prefs.edit().remove("SHARED_PREFS_BARBER_APP_KEY").commit()
        assertNull(repository.currentConfig())
    }
}
