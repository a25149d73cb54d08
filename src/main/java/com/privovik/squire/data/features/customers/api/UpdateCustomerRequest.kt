/*
 * Partial customer update in which every field defaults to null, letting callers fill in any
 * subset of name and notification settings.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCustomerRequest(
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "notifications") val notifications: NotificationSettingsRequest? = null
)
