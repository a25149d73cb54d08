/*
 * JSON body for changing a customer's promotional consent, with per-channel email and phone flags
 * nested under a promotional object; each flag defaults to null.
 */
package com.privovik.squire.data.features.consent.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentUpdateRequest(
    @Json(name = "promotional") val promotional: Promotional,
) {
    @JsonClass(generateAdapter = true)
    data class Promotional(
        @Json(name = "email") val email: Boolean? = null,
        @Json(name = "phone") val phone: Boolean? = null,
    )
}
