/*
 * Request body that moves one appointment to a new UTC date-time, sent under the JSON key
 * dateTime; sendNotifications defaults to true when not given.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSingleApptRequest(

    @Json(name = "dateTime")
    val newDateTime: UtcDateTime,

    @Json(name = "sendNotifications")
    val sendNotifications: Boolean = true,
)
