package com.privovik.squire.data.network.di.qualifiers

import javax.inject.Qualifier

/**
 * Marks the client and Retrofit instance that send no session token.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Unauthorized
