/*
 * Describes one shop-wide service, decoded by Moshi. It has the same core fields as a barber
 * service, plus required cost and duration ranges and optional per-assignee assignments, each
 * nested type with its own generated adapter.
 */
package com.privovik.squire.data.features.services.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShopServiceResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "cost")
    val cost: Long,

    @Json(name = "duration")
    val duration: Int,

    @Json(name = "desc")
    val description: String?,

    @Json(name = "order")
    val order: Int?,

    @Json(name = "categories")
    val categories: List<ServiceCategoryResponse>?,

    @Json(name = "requiresPrepaid")
    val isPrepaidOnly: Boolean?,

    @Json(name = "costRange")
    val costRange: Range,

    @Json(name = "durationRange")
    val durationRange: Range,

    @Json(name = "assignments")
    val assignments: List<Assignment>?
) {
    /**
     * Used for both cost and duration ranges, so duration bounds arrive as Long here, although the
     * duration field itself is Int.
     */
    @JsonClass(generateAdapter = true)
    data class Range(
        @Json(name = "min")
        val min: Long,

        @Json(name = "max")
        val max: Long
    )

    /**
     * Links a service to an assignee. Its duration and cost are nullable, so an assignment may
     * leave them out.
     */
    @JsonClass(generateAdapter = true)
    data class Assignment(
        @Json(name = "duration")
        val duration: Int?,

        @Json(name = "cost")
        val cost: Long?,

        @Json(name = "assigneeId")
        val assigneeId: String,

        @Json(name = "serviceId")
        val serviceId: String
    )
}
