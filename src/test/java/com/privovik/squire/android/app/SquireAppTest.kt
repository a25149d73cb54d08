package com.privovik.squire.android.app

import androidx.startup.AppInitializer
import com.privovik.common.analytics.AnalyticsAggregator
import com.privovik.squire.android.app.initialization.LaunchDarklyRemoteConfigInitializer
import com.privovik.squire.android.app.initialization.ToothpickScopeInitializer
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SquireAppTest {

    /**
     * androidx.startup runs the manifest's initializers: the scope initializer's scope is the one
     * handed to setupScope, and the root scope gives analytics.
     */
    @Test
    fun startupOpensTheRootScope() {
        val startup = AppInitializer.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(startup.isEagerlyInitialized(LaunchDarklyRemoteConfigInitializer::class.java))
        assertSame(SquireApp.scope, startup.initializeComponent(ToothpickScopeInitializer::class.java))
        assertTrue(SquireApp.analyticsService() is AnalyticsAggregator)
    }
}
