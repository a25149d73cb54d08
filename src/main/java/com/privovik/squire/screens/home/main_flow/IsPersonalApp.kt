package com.privovik.squire.screens.home.main_flow

import javax.inject.Qualifier

/**
 * Marks the [com.privovik.common.toothpick.InjectableBoolean] that tells whether this build is the personal app.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IsPersonalApp
