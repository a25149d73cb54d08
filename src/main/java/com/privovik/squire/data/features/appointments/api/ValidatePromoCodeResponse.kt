package com.privovik.squire.data.features.appointments.api

import json.Json
import json.JsonClass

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
