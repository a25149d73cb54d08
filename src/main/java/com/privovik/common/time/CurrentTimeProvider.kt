package com.privovik.common.time

import javax.inject.Inject

/**
 * The wall clock, in milliseconds since the epoch.
 */
class CurrentTimeProvider @Inject constructor() {
    fun now(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = now()
}
