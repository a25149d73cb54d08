/*
 * Implements the environment switcher's clean step by restarting the app through the injected
 * AppRestarter, suspending until restart() returns.
 */
package com.privovik.squire.data.environment_switcher

import com.privovik.splash.environment_switcher.EnvironmentSwitcherCleaner
import com.privovik.squire.utils.AppRestarter

import javax.inject.Inject

class FlagshipEnvironmentSwitcherCleaner @Inject constructor(private val appRestarter: AppRestarter) :
    EnvironmentSwitcherCleaner {
    override suspend fun clean() {
        appRestarter.restart()
    }
}
