package com.privovik.common.remoteconfig.launchdarkly

import com.launchdarkly.sdk.android.LDClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toothpick.Lazy

// Under Robolectric: coroutine worker threads read android.os.Build, which a plain JVM can't load.
@RunWith(RobolectricTestRunner::class)
class LaunchDarklyInitializableRemoteConfigTest {

    /** A client that can't be built in time leaves the defaults in force, and start-up doesn't wait for it. */
    @Test
    fun slowClientKeepsDefaults() = runBlocking {
        val slowClient = Lazy<LDClient> { Thread.sleep(2_000); error("not reached in time") }
        val config = LaunchDarklyInitializableRemoteConfig(slowClient, mapOf("dark_mode" to true, "max_items" to 7L))

        val started = System.currentTimeMillis()
        config.initialize(timeoutInMs = 100)

        assertTrue(System.currentTimeMillis() - started < 1_500)
        assertTrue(config.getBoolean("dark_mode"))
        assertEquals(7L, config.getLong("max_items"))
        assertEquals(false, config.getBoolean("unknown"))
    }
}
