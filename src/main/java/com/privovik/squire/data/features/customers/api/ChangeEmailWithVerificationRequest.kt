/*
 * Request body for an email change, sent as a JSON object with one "email" key.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeEmailWithVerificationRequest(
        @Json(name = "email") val newEmail: String
)
