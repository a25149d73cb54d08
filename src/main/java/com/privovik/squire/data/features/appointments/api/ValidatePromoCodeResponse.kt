package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response to validating a promo code, with the promo and gift card results.
 */
@JsonClass(generateAdapter = true)
data class ValidatePromoCodeResponse(
  @Json(name = "promo")
  val promoOrError: ValidatePromoInfoResponse?,

  @Json(name = "giftCard")
  val giftCard: ValidateGiftCardResponse?,
)
