/*
 * Holds a nullable zoned timestamp carried under the JSON key time and exposed as dateTime.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class NextBarberAvailableTimeResponse(
  @Json(name = "time")
  val dateTime: ZonedDateTime?
)
