package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body for verifying a new phone: the customer and the code sent to that number.
 */
@JsonClass(generateAdapter = true)
data class VerifyPhoneChangeRequest(
        @Json(name = "customerId") val customerId: String,
        @Json(name = "code") val code: String
)
