/*
 * Moshi-adapted JSON body that creates a notification consent from contact details alone, without
 * a customer id; every field defaults to null.
 */
package com.privovik.squire.data.features.consent.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentNoCustomerRequest(
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "email") val email: String? = null,
)
