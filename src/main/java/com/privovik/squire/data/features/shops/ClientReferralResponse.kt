package com.privovik.squire.data.features.shops

import cc.Json
import cc.JsonClass

/**
 * Wire model with one required id field.
 */
@JsonClass(generateAdapter = true)
data class ClientReferralResponse(
    @Json(name = "id") val id: String,
)
