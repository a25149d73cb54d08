/*
 * Describes the JSON request body that asks for one day's availability of a group of appointments,
 * as a list of appointment entries.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.common.time.UtcDateTime

@JsonClass(generateAdapter = true)
data class GroupApptAvailabilityDayRequest(
    @Json(name = "appointments")
    val appointments: List<AppointmentInfo>,
) {
    /**
     * timeslot is the only nullable field; the other three must be present.
     */
    @JsonClass(generateAdapter = true)
    data class AppointmentInfo(
        @Json(name = "id")
        val id: String,
        @Json(name = "barberId")
        val barberId: String,
        @Json(name = "timeslot")
        val timeslot: UtcDateTime?,
        @Json(name = "serviceIds")
        val serviceIds: List<String>,
    )
}
