/*
 * Moshi model for a JSON object carrying one required string id.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientReferralResponse(
    @Json(name = "id") val id: String,
)
