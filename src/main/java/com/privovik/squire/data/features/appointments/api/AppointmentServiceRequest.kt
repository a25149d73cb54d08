/*
 * Request body that names one service by its serviceId. @JsonClass asks Moshi to generate an
 * adapter that writes it as {"serviceId": ...}.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppointmentServiceRequest(
    @Json(name = "serviceId")
    val serviceId: String
)
