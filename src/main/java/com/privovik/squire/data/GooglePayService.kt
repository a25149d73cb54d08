package com.privovik.squire.data

import javax.inject.Inject

/**
 * Pays with Google Pay. The wallet service cannot be had in this build, so Google Pay is never
 * offered: [isAvailable] answers false and no payment request is started.
 */
class GooglePayService @Inject constructor() {

    /** Whether the device can pay with Google Pay. */
    suspend fun isAvailable(): Boolean = false

    /** Starts the payment sheet; its outcome comes back as an activity result. */
    fun requestPayment() = Unit

    /** What the payment sheet gave back. */
    sealed class Result {
        data class Success(val customer: Any, val cardToken: String) : Result()
        data class Failure(val error: Throwable) : Result()
        data object Cancelled : Result()
    }
}
