/*
 * Pairs a barber record with its Instagram images and with its next available time, which may be
 * null.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.squire.data.features.common.InstagramPhotoResponse
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ProfessionalResponse(
    @Json(name = "barber") val barberResponse: BarberResponse,
    @Json(name = "nextAvailableTime") val nextAvailableTime: ZonedDateTime?,
    @Json(name = "instagramImages") val instagramImages: List<InstagramPhotoResponse>,
)
