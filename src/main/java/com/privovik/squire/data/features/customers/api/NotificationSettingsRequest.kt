/*
 * Groups channel switches for the cancel, confirm and reschedule events; each must be present as a
 * nested JSON object.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSettingsRequest(
    @Json(name = "cancel") val cancel: NotificationChannelsRequest,
    @Json(name = "confirm") val confirm: NotificationChannelsRequest,
    @Json(name = "reschedule") val reschedule: NotificationChannelsRequest
)
