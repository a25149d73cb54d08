/*
 * Response body for the appointments list: state, message and profileState must be present and
 * non-null, while the current appointment and both appointment lists may be missing or null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo

@JsonClass(generateAdapter = true)
data class AppointmentsResponse(

  @Json(name = "state")
  val state: HomeAppointmentsInfo.State,
  @Json(name = "message")
  val message: String,
  @Json(name = "profileState")
  val profileState: ProfileStateResponse,
  @Json(name = "appointment")
  val appointment: AppointmentResponse?,
  @Json(name = "upcomingAppointments")
  val upcomingAppointments: List<AppointmentResponse>?,
  @Json(name = "pastAppointments")
  val pastAppointments: List<AppointmentResponse>?,
)
