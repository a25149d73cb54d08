/*
 * Holds the gift card amount applied, which may be absent or null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateGiftCardResponse(
  @Json(name = "appliedAmount")
  val appliedAmount: Long?,
)
