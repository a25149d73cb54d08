/*
 * Describes a customer JSON object that must carry a non-null notifications settings object.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCustomerResponse(

    @Json(name = "notifications")
    val notifications: NotificationSettingsResponse
)
