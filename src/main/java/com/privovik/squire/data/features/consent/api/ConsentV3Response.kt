/*
 * Parsed consent state for a customer at a shop: the JSON key showPrompt maps to config, and its
 * email and phone keys become showEmail and showPhone.
 */
package com.privovik.squire.data.features.consent.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentV3Response(
    @Json(name = "showPrompt") val config: Config,
    @Json(name = "customerId") val customerId: String?,
) {
    /**
     * Promotional and its flags are non-null, so the generated adapter rejects a payload that
     * lacks any of them.
     */
    @JsonClass(generateAdapter = true)
    data class Config(
        @Json(name = "promotional") val promotional: Promotional,
    ) {
        @JsonClass(generateAdapter = true)
        data class Promotional(
            @Json(name = "email") val showEmail: Boolean,
            @Json(name = "phone") val showPhone: Boolean,
        )
    }
}
