/*
 * Body sending a card token and a default-card flag as the JSON keys token and isDefault.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPaymentCardRequest(
    @Json(name = "token") val cardToken: String,
    @Json(name = "isDefault") val isDefault: Boolean
)
