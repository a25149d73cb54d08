/*
 * Describes a barber's media and account flags, with every field nullable so a missing or null
 * JSON value becomes null instead of failing the parse.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarberAssets(
    @Json(name = "backgroundVideoUrl") val backgroundVideoUrl: String?,
    @Json(name = "portfolioImageUrls") val portfolioImageUrls: List<String?>?,
    @Json(name = "barberSinceYear") val barberSinceYear: Int?,
    @Json(name = "subscriptionStatus") val subscriptionStatus: String?,
    @Json(name = "indyCustomAppAddon") val indyCustomAppAddon: Boolean?,
    @Json(name = "blockAccess") val blockAccess: Boolean?
)
