package com.privovik.squire.data.network.di.qualifiers

import javax.inject.Qualifier

/**
 * Marks the Moshi-based Retrofit instance that the v3 APIs are built from.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FlagshipV3
