/*
 * Describes one professional from a search result and the shops linked to them, read and written
 * through Moshi adapters.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfessionalSearchResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "shops") val shops: List<ShopResponse>,
    @Json(name = "photo.url") val photoUrl: String?,
    @Json(name = "photo.thumbnail") val photoThumbnail: String?,
) {
    @JsonClass(generateAdapter = true)
    data class ShopResponse(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "address.city") val addressCity: String?,
        @Json(name = "address.state") val addressState: String?,
    )
}
