/*
 * Describes a JSON object with a channel-flags object for each of cancel, confirm and reschedule.
 * All three are non-null, so the adapter rejects entries that are null or missing.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSettingsResponse(

    @Json(name = "cancel")
    val cancel: NotificationChannelsResponse,

    @Json(name = "confirm")
    val confirm: NotificationChannelsResponse,

    @Json(name = "reschedule")
    val reschedule: NotificationChannelsResponse
)
