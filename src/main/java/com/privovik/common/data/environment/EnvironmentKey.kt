package com.privovik.common.data.environment

import javax.inject.Qualifier

/**
 * Marks the name of the environment used when none has been chosen yet.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EnvironmentKey
