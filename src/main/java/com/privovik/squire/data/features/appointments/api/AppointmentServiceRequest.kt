package com.privovik.squire.data.features.appointments.api

import moshi.Json
import moshi.JsonClass

/**
 * The generated adapter writes serviceId under the key "serviceId", and the field is required.
 */
@JsonClass(generateAdapter = true)
data class AppointmentServiceRequest(
    @Json(name = "serviceId")
    val serviceId: String
)
