/*
 * Describes a JSON object with push, email and phone flags. A flag that is absent or null leaves
 * its property null.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationChannelsResponse(

    @Json(name = "push")
    val push: Boolean?,

    @Json(name = "email")
    val email: Boolean?,

    @Json(name = "phone")
    val phone: Boolean?
)
