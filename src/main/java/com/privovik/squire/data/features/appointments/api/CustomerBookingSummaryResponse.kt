/*
 * Describes the customer's bookings payload as parsed from JSON and converts it into the
 * CustomerBookingSummary domain model. Bookings are grouped by day, each day holding its
 * appointment entries; toSummary maps the profile state, the optional last booking and both the
 * upcoming and past lists, keeping their order.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.privovik.squire.data.features.appointments.toBookedAppointment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class CustomerBookingSummaryResponse(
    @Json(name = "state") val state: HomeAppointmentsInfo.State,
    @Json(name = "message") val message: String,
    @Json(name = "profileState") val profileState: ProfileStateResponse,
    @Json(name = "lastBooked") val lastBooked: BookingDayEntriesResponse?,
    @Json(name = "upcomingAppointments") val upcomingBookings: List<BookingDayEntriesResponse>,
    @Json(name = "pastAppointments") val pastBookings: List<BookingDayEntriesResponse>,
) {
  @JsonClass(generateAdapter = true)
  data class BookingDayEntriesResponse(
      @Json(name = "day") val day: LocalDate,
      @Json(name = "entries") val entries: List<AppointmentResponse>,
  )

  /**
   * Nulls pass through unchanged: an absent profile customer or lastBooked stays null in the
   * summary rather than failing.
   */
  fun toSummary(): CustomerBookingSummary {
    val mappedProfileState = CustomerBookingSummary.ProfileState(
        code = profileState.code, missingFields = profileState.missingFields, customer = profileState.customer?.toCustomer())
    return CustomerBookingSummary(
        state = state,
        message = message,
        profileState = mappedProfileState,
        lastBooked = lastBooked?.toBooking(),
        upcomingBookings = upcomingBookings.map { it.toBooking() },
        pastBookings = pastBookings.map { it.toBooking() },
    )
  }

  companion object {
    /**
     * Kept private so the per-day conversion stays internal to this class; each entry converts
     * through toBookedAppointment.
     */
    private fun BookingDayEntriesResponse.toBooking() =
        CustomerBookingSummary.CustomerBooking(day = day, entries = entries.map(AppointmentResponse::toBookedAppointment))
  }
}
