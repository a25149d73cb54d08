/*
 * Request body carrying an integer rating and an optional review text for an appointment; the
 * review may be null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateApptRequest(

    @Json(name = "appointmentRating")
    val appointmentRating: Int,

    @Json(name = "appointmentReview")
    val appointmentReview: String?,
)
