/*
 * One assignee's duration, cost in cents and ids for a range service, stored as JSON under
 * assignment-prefixed keys; duration and cost may be missing.
 */
package com.privovik.squire.data.features.services.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Duration

@JsonClass(generateAdapter = true)
data class ServiceAssignment(
    @Json(name = "assignmentDuration")
    val duration: Duration?,

    @Json(name = "assignmentCost")
    val cost: Long?,

    @Json(name = "assignmentAssigneeId")
    val assigneeId: String,

    @Json(name = "assignmentServiceId")
    val serviceId: String
)
