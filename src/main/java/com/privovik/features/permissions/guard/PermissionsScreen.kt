package com.privovik.features.permissions.guard

import javax.inject.Qualifier

/** Names the screen that asks for the permissions. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PermissionsScreen
