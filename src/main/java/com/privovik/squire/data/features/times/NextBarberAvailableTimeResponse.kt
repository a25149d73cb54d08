package com.privovik.squire.data.features.times

import cc.Json
import cc.JsonClass
import java.time.ZonedDateTime

/**
 * time may be null or absent, for example when no slot is available.
 */
@JsonClass(generateAdapter = true)
data class NextBarberAvailableTimeResponse(
  @Json(name = "time")
  val dateTime: ZonedDateTime?
)
