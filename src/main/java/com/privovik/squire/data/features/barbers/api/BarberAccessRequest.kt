/*
 * Holds the passcode that Moshi reads and writes as a one-key JSON object.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarberAccessRequest(
    @Json(name = "passcode") val passcode: String
)
