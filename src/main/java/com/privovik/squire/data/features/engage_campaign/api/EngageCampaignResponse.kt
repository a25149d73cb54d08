/*
 * Moshi model for a campaign payload: id and type are required, while texts, promo, images, brand
 * and shop are all optional. Brand holds an optional list of shops, and the top-level shop reuses
 * the same nested ShopResponse type. Each level has its own adapter. The Moshi instance must have
 * adapters registered for Currency and ZoneId, since Moshi has none built in.
 */
package com.privovik.squire.data.features.engage_campaign.api

import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZoneId
import java.util.Currency

@JsonClass(generateAdapter = true)
data class EngageCampaignResponse(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "subject") val subject: String?,
    @Json(name = "body") val body: String?,
    @Json(name = "bookingUrl") val bookingUrl: String?,
    @Json(name = "promo") val promo: PromoResponse?,
    @Json(name = "logo") val logo: PhotoResponse?,
    @Json(name = "background") val background: PhotoResponse?,
    @Json(name = "brand") val brand: BrandResponse?,
    @Json(name = "shop") val shop: BrandResponse.ShopResponse?,
) {
    @JsonClass(generateAdapter = true)
    data class BrandResponse(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "currency") val currency: Currency,
        @Json(name = "shops") val shops: List<ShopResponse>?,
    ) {
        /**
         * Here id, timezone and currency are required. photos falls back to an empty list when the
         * key is absent, but its adapter rejects an explicit JSON null.
         */
        @JsonClass(generateAdapter = true)
        data class ShopResponse(
            @Json(name = "id") val id: String,
            @Json(name = "timezone") val zoneId: ZoneId,
            @Json(name = "photos") val photos: List<PhotoResponse> = emptyList(),
            @Json(name = "currency") val currency: Currency,
        )
    }
}
