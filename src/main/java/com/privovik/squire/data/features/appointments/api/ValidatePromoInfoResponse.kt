/*
 * Holds a promo validation result: an error message, a promo amount, or both null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidatePromoInfoResponse(
  @Json(name = "error") val error: String?,
  @Json(name = "promoAmount") val promoAmount: Long?,
)
