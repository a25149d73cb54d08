/*
 * Body that changes only whether an existing card is the default.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentCardUpdateRequest(
    @Json(name = "isDefault") val isDefault: Boolean
)
