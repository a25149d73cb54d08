/*
 * Request body whose customerId and email map to identically named JSON keys through Moshi.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailRequestCodeRequest(
    @Json(name = "customerId") val customerId: String,
    @Json(name = "email") val email: String
)
