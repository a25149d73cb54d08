/*
 * Models one day of group-appointment availability as read from JSON. It holds a day-level
 * availability figure and, for each appointment, the barber's times split into morning, afternoon
 * and evening, along with suggested times. toTimeInfo turns a single slot into a
 * TimeInfo.GroupApptTimeInfo holding a local time in a given zone.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class GroupApptAvailabilityDayResponse(
    @Json(name = "day")
    val day: LocalDate,
    @Json(name = "availabilityPerDay")
    val availabilityPerDay: Double,
    @Json(name = "barberTimes")
    val barberTimes: List<GroupAppointmentBarberAvailabilityDayResponse>,
) {
    /**
     * Carries the same id and barberId pair as the request's AppointmentInfo.
     */
    @JsonClass(generateAdapter = true)
    data class GroupAppointmentBarberAvailabilityDayResponse(
        @Json(name = "id")
        val id: String,
        @Json(name = "barberId")
        val barberId: String,
        @Json(name = "times")
        val times: GroupAppointmentBarberAvailabilityTimesResponse,
        @Json(name = "availability")
        val availability: Double,
        @Json(name = "suggestedTimes")
        val suggestedTimes: List<GroupAppointmentBarberAvailabilityTimeResponse>,
    ) {
        @JsonClass(generateAdapter = true)
        data class GroupAppointmentBarberAvailabilityTimesResponse(
            @Json(name = "morning")
            val morning: List<GroupAppointmentBarberAvailabilityTimeResponse>,
            @Json(name = "afternoon")
            val afternoon: List<GroupAppointmentBarberAvailabilityTimeResponse>,
            @Json(name = "evening")
            val evening: List<GroupAppointmentBarberAvailabilityTimeResponse>,
        )

        /**
         * The same type is used for suggestedTimes, so suggested slots convert the same way
         * through toTimeInfo.
         */
        @JsonClass(generateAdapter = true)
        data class GroupAppointmentBarberAvailabilityTimeResponse(
            @Json(name = "time")
            val time: ZonedDateTime,
            @Json(name = "available")
            val available: Boolean,
            @Json(name = "selected")
            val selected: Boolean,
        ) {
            fun toTimeInfo(zoneId: ZoneId): TimeInfo.GroupApptTimeInfo {
                // The conversion goes by instant, not by clock fields, which shifts the wall time:
                // 09:00+01:00 shown in a UTC zone becomes 08:00.
                val localTime = time.withZoneSameInstant(zoneId)
                    .toLocalTime()

                // A slot the user already selected counts as available
                val isAvailable = available || selected

                // The date and zone are dropped here, and only the time of day survives.
                return TimeInfo.GroupApptTimeInfo(
                    time = localTime,
                    available = isAvailable,
                    selected = selected,
                )
            }
        }
    }
}
