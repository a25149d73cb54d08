/*
 * Response carrying a customer id and an email, both required non-null strings in the JSON.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCodeEmailResponse(
    @Json(name = "customerId") val customerId: String,
    @Json(name = "email") val email: String,
)
