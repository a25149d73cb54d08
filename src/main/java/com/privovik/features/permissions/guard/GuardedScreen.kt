package com.privovik.features.permissions.guard

import javax.inject.Qualifier

/** Names the screen that is opened once the permissions are granted. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GuardedScreen
