/*
 * Models one day of a barber's schedule as decoded from JSON by Moshi. A day holds the server's
 * suggested slots, all slots split into morning, afternoon and evening, and a numeric availability
 * value. Each slot pairs a zoned instant with an available flag. toBarberTimeInfo reduces a slot
 * to a wall-clock time in a given zone.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
internal data class BarberAvailabilityDayResponse(
    @Json(name = "day")
    val day: LocalDate,
    @Json(name = "suggestedTimes")
    val suggestedTimes: List<BarberAvailabilityTimeResponse>,
    @Json(name = "times")
    val times: BarberAvailabilityTimesResponse,
    @Json(name = "availability")
    val availability: Double,
) {

    @JsonClass(generateAdapter = true)
    internal data class BarberAvailabilityTimeResponse(
        @Json(name = "time")
        val time: ZonedDateTime,
        @Json(name = "available")
        val available: Boolean,
    ) {
        /**
         * The instant is moved into zoneId before date and zone are dropped, so 14:00 UTC becomes
         * 16:00 for a zone two hours ahead.
         */
        fun toBarberTimeInfo(zoneId: ZoneId): TimeInfo.BarberTimeInfo {
            return TimeInfo.BarberTimeInfo(
                time = time.withZoneSameInstant(zoneId).toLocalTime(),
                available,
            )
        }
    }

    @JsonClass(generateAdapter = true)
    internal data class BarberAvailabilityTimesResponse(
        @Json(name = "morning")
        val morning: List<BarberAvailabilityTimeResponse>,
        @Json(name = "afternoon")
        val afternoon: List<BarberAvailabilityTimeResponse>,
        @Json(name = "evening")
        val evening: List<BarberAvailabilityTimeResponse>,
    )
}
