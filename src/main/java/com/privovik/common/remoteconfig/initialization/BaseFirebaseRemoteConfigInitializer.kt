package com.privovik.common.remoteconfig.initialization

import androidx.startup.Initializer
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Base of the startup initializers that fetch a remote config. The fetch runs off the main
 * thread, so app start doesn't wait for it; until it ends the config reads its defaults.
 */
abstract class BaseFirebaseRemoteConfigInitializer : Initializer<InitializableRemoteConfig> {

    protected fun initializeRemoteConfig(config: InitializableRemoteConfig) {
        GlobalScope.launch(Dispatchers.IO) {
            config.initialize(INITIALIZATION_TIMEOUT_MS)
        }
    }

    private companion object {
        const val INITIALIZATION_TIMEOUT_MS = 4_000L
    }
}
