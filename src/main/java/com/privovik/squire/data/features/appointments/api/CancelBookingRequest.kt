/*
 * Body for cancel-appointment calls: all three fields are required when read back from JSON, with
 * no defaults.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelBookingRequest(

  @Json(name = "sendNotifications")
  val sendNotifications: Boolean,
  @Json(name = "cancelGroup")
  val cancelGroup: Boolean,
  @Json(name = "platform")
  val platform: String,
)
