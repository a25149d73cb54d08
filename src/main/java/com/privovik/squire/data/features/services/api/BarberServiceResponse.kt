/*
 * Describes one service a barber offers. It is decoded from JSON by a Moshi adapter generated from
 * these annotations.
 */
package com.privovik.squire.data.features.services.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Description, order, categories and the prepaid flag are nullable. The other four fields must be
 * present and non-null.
 */
@JsonClass(generateAdapter = true)
class BarberServiceResponse(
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
    val isPrepaidOnly: Boolean?
)
