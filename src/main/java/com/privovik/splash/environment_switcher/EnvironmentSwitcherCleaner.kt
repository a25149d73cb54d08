package com.privovik.splash.environment_switcher

/**
 * What the environment switcher runs once a new backend environment is chosen, so nothing of the
 * old one stays in use.
 */
interface EnvironmentSwitcherCleaner {
    suspend fun clean()
}
