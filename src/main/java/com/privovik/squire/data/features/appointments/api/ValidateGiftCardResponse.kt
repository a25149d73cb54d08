package com.privovik.squire.data.features.appointments.api

import json.Json
import json.JsonClass

/**
 * appliedAmount is nullable, so the response may omit the key or send null.
 */
@JsonClass(generateAdapter = true)
data class ValidateGiftCardResponse(
  @Json(name = "appliedAmount")
  val appliedAmount: Long?,
)
