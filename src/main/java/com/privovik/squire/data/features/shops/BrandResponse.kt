package com.privovik.squire.data.features.shops

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Currency

/**
 * Moshi model of a brand JSON object: id, name and currency are required and non-null, while
 * description, instagram, email and the shops list may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class BrandResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "instagram") val instagram: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "shops") val shops: List<ShopResponse>?,
)
