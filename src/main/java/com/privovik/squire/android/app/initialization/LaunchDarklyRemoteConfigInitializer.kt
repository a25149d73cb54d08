/*
 * App-startup initializer that takes the remote config object from the app-wide Toothpick scope,
 * runs the base class's initialization on it and returns it. Declaring ToothpickScopeInitializer
 * as a dependency makes startup build that scope first, which the non-null assertion on
 * getInstance relies on.
 */
package com.privovik.squire.android.app.initialization

import android.content.Context
import androidx.startup.Initializer
import com.privovik.common.remoteconfig.initialization.BaseFirebaseRemoteConfigInitializer
import com.privovik.common.remoteconfig.launchdarkly.LaunchDarklyInitializableRemoteConfig
import com.privovik.squire.android.app.SquireApp

class LaunchDarklyRemoteConfigInitializer : BaseFirebaseRemoteConfigInitializer() {

    override fun create(context: Context): LaunchDarklyInitializableRemoteConfig {
        val scope = SquireApp.scope
        val config = scope.getInstance(LaunchDarklyInitializableRemoteConfig::class.java)!!
        initializeRemoteConfig(config)
        return config
    }
    
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(ToothpickScopeInitializer::class.java)
    }

}
