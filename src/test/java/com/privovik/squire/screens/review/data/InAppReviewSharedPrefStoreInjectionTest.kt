/*
 * Checks that a Toothpick scope builds InAppReviewSharedPrefStore on the SharedPreferences bound
 * in it. A count written through the injected store is read back by a store built directly on the
 * same preferences. The scope is keyed on the test instance and closed in the finally block, even
 * when the assertion fails.
 */
package com.privovik.squire.screens.review.data

import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

@RunWith(RobolectricTestRunner::class)
class InAppReviewSharedPrefStoreInjectionTest {

    @Test
    fun theStoreGetsThePreferencesOfItsScope() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        val scope = Toothpick.openScope(this)
        scope.installModules(module { bind<SharedPreferences>().toInstance(prefs) })
        try {
            scope.getInstance(InAppReviewSharedPrefStore::class.java).setBookingCount(3)
            assertEquals(3, InAppReviewSharedPrefStore(prefs).getBookingCount())
        } finally {
            Toothpick.closeScope(this)
        }
    }
}
