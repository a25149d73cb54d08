/*
 * Notification payload naming the kind of resource it concerns and that resource's id.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
    @Json(name = "id") val id: String,
    @Json(name = "resourceType") val resourceType: ResourceType,
    @Json(name = "resourceId") val resourceId: String
) {
    @JsonClass(generateAdapter = false)
    enum class ResourceType {
        /**
         * Maps the JSON string appointment to APPOINTMENT; UNKNOWN has no such name here.
         */
        @field:Json(name = "appointment")
        APPOINTMENT,

        UNKNOWN
    }
}
