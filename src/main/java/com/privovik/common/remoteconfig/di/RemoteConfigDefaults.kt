package com.privovik.common.remoteconfig.di

import javax.inject.Qualifier

/**
 * Marks the map of flag keys to the values used until (or unless) the remote config has them.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteConfigDefaults
