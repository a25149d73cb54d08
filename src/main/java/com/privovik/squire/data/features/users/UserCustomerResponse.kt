package com.privovik.squire.data.features.users

import moshi.Json
import moshi.JsonClass

/**
 * notifications is required, so its adapter rejects a response without it.
 */
@JsonClass(generateAdapter = true)
data class UserCustomerResponse(

    @Json(name = "notifications")
    val notifications: NotificationSettingsResponse
)
