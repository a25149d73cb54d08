/*
 * Describes a promo code as decoded from JSON: its id and code, a numeric value, the kind of
 * discount, an optional brand flag, and a list of rules that each hold an optional end time and a
 * rule kind.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.common.time.UtcDateTime

// -----------------------------------------------------------------------
// PromoResponse
// -----------------------------------------------------------------------
@JsonClass(generateAdapter = true)
data class PromoResponse(
    @Json(name = "id") val id: String,
    @Json(name = "code") val code: String,
    @Json(name = "value") val value: Long,
    @Json(name = "kind") val kind: Kind,
    @Json(name = "rules") val rules: List<Rule>,
    @Json(name = "isBrandPromo") val isBrandPromo: Boolean?,
) {
    /**
     * Inside Rule the name Kind resolves to Rule.Kind rather than PromoResponse.Kind, so the two
     * kind fields hold different enums.
     */
    @JsonClass(generateAdapter = true)
    data class Rule(
        @Json(name = "endDate") val endDate: UtcDateTime?,
        @Json(name = "kind") val kind: Kind,
    ) {
        /**
         * Each constant carries an integer, and UNKNOWN is set to -1; no adapter is generated for
         * this enum.
         */
        @JsonClass(generateAdapter = false)
        enum class Kind(private val value: Int) {
            DURING_DAY(0),
            EVERY_NUMBER_OF_DAYS(1),
            EXPIRES(2),
            FOR_SHOP(3),
            FOR_SHOP_AND_BARBER(4),
            NEW_CUSTOMERS(5),
            ONE_TIME(6),
            REPEAT(7),
            SCHEDULE(8),
            FOR_BRAND(9),
            FOR_SERVICES_AND_PRODUCTS(10),
            FOR_USER(11),
            UNKNOWN(-1),
        }
    }

    @JsonClass(generateAdapter = false)
    enum class Kind(private val value: Int) {
        FIXED(0),
        PERCENT(1),
        REFERRAL(2),
        UNKNOWN(-1),
    }
}
