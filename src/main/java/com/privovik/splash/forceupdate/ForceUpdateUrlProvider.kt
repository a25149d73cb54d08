/*
 * Supplies the server URL of whatever environment EnvironmentProvider returns, read afresh on
 * every get() call.
 */
package com.privovik.splash.forceupdate

import com.privovik.common.data.environment.EnvironmentProvider
import javax.inject.Inject
import javax.inject.Provider

class ForceUpdateUrlProvider @Inject constructor(
    private val environmentProvider: EnvironmentProvider,
) : Provider<String> {
    override fun get(): String {
        return environmentProvider.get().serverUrl
    }
}
