/*
 * Carries a nullable zoned timestamp under the JSON key time and a nullable barberId string,
 * either of which may be absent.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class NextShopAvailableTimeResponse(
  @Json(name = "time")
  val dateTime: ZonedDateTime?,
  @Json(name = "barberId")
  val barberId: String?
)
