package com.privovik.splash.forceupdate

import javax.inject.Qualifier

/**
 * Marks the client and server URL of the force-update Retrofit.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceUpdate
