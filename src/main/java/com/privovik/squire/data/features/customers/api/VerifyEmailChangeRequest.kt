package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body for verifying a new email: the customer and the code sent to that address.
 */
@JsonClass(generateAdapter = true)
data class VerifyEmailChangeRequest(
        @Json(name = "customerId") val customerId: String,
        @Json(name = "code") val code: String
)
