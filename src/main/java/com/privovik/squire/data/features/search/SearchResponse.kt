/*
 * Describes one search hit as Moshi reads it: a required id and type, an optional shop id and
 * display text, and a "source" object that holds a shop, barber, brand or address. All four source
 * properties share the JSON name "source", and SearchResponseJsonAdapter fills the one that
 * matches the type read before each source key. The nested classes give the shapes of those
 * sources, and SearchShopInfo lists the shops tied to a barber or a brand.
 */
package com.privovik.squire.data.features.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.shops.ShopResponse

@JsonClass(generateAdapter = true)
data class SearchResponse(
    @Json(name = "id") val id: String,
    @Json(name = "shopId") val shopId: String?,
    @Json(name = "type") val type: SearchType,
    @Json(name = "formattedResult") val formattedResult: String?,
    @Json(name = "source") val sourceAddress: ShopResponse.Address?,
    @Json(name = "source") val sourceShop: SearchShopResponse?,
    @Json(name = "source") val sourceBarber: SearchBarberResponse?,
    @Json(name = "source") val sourceBrand: SearchBrandResponse?
) {

    /**
     * With no generated adapter, Moshi's built-in enum adapter maps the lower-case names below to
     * these constants, and any other type string fails the read.
     */
    @JsonClass(generateAdapter = false)
    enum class SearchType {
        @Json(name = "shop") SHOP,
        @Json(name = "barber") BARBER,
        @Json(name = "address") ADDRESS,
        @Json(name = "brand") BRAND
    }

    @JsonClass(generateAdapter = true)
    data class SearchShopResponse(
        @Json(name = "objectID") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "photos") val photos: List<PhotoResponse>?,
        @Json(name = "address") val address: ShopResponse.Address
    )

    @JsonClass(generateAdapter = true)
    data class SearchBarberResponse(
        @Json(name = "name") val name: String,
        @Json(name = "photos") val photos: List<PhotoResponse>?,
        @Json(name = "shops") val shops: List<SearchShopInfo>?
    )

    @JsonClass(generateAdapter = true)
    data class SearchBrandResponse(
        @Json(name = "objectID") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "shops") val shops: List<SearchShopInfo>?
    )

    @JsonClass(generateAdapter = true)
    data class SearchShopInfo(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String
    )
}
