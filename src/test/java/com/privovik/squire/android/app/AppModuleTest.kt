/*
 * Builds the root scope by hand from the app, storage and services modules under Toothpick's
 * production configuration, then checks what the scope hands out. Toothpick.reset after each test
 * closes every scope, so each test opens a fresh one.
 */
package com.privovik.squire.android.app

import com.privovik.common.analytics.AnalyticsAggregator
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.analytics.PIIService
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.common.firebase.FirebaseServicesModule
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.squire.data.storage.StorageModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick
import toothpick.configuration.Configuration

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {

    @After
    fun closeScopes() = Toothpick.reset()

    /** The root scope, as the scope initializer opens it, hands out one analytics aggregator and flag defaults. */
    @Test
    fun rootScopeGivesAnalyticsAndFlagDefaults() {
        val application = RuntimeEnvironment.getApplication()
        // The configuration is set before the scope is opened, so it applies to everything this
        // scope builds.
        Toothpick.setConfiguration(Configuration.forProduction())
        val scope = Toothpick.openScope(application)
        scope.installModules(
            AppModule(application),
            StorageModule(application),
            FirebaseServicesModule(FirebaseServicesHolder(application, false)),
        )

        val analytics = scope.getInstance(AnalyticsService::class.java)
        assertTrue(analytics is AnalyticsAggregator)
        // AnalyticsService and PIIService resolve to the very same aggregator instance.
        assertSame(analytics, scope.getInstance(PIIService::class.java))

        val remoteConfig = scope.getInstance(InitializableRemoteConfig::class.java)
        // With no fetched values the remote config answers from the defaults: darkMode is false,
        // and the NPS threshold equals the default it declares.
        assertEquals(false, remoteConfig.getBoolean(FeatureConfig.darkMode.key))
        assertEquals(FeatureConfig.npsAppointmentsThreshold.default, remoteConfig.getLong(FeatureConfig.npsAppointmentsThreshold.key))
    }
}
