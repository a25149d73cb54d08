/*
 * Request body for a phone change, serialized as a JSON object holding a single "phone" key.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneWithVerificationRequest(
        @Json(name = "phone") val newPhone: String
)
