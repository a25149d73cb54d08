/*
 * Holds one category's id and name, as found in the categories list of barber and shop services.
 */
package com.privovik.squire.data.features.services.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceCategoryResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String
)
