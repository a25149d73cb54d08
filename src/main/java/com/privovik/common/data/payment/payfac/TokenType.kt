/*
 * Token kinds in responses; the JSON value "card" maps to CARD.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TokenType {
    @Json(name = "card")
    CARD,

    UNKNOWN
}
