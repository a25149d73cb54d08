/*
 * Describes the JSON shape of a shop record without address fields, for Moshi to decode; the
 * nested classes map the sub-objects for the static map, the brand shop link, the location, the
 * waiting lists and the settings. Each class has a generated adapter, so decoding runs through
 * whichever Moshi instance reads the response. Moshi has no built-in adapters for ZoneId or
 * Currency, so that instance must have adapters registered for both.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.squire.data.features.common.PhotoResponse
import java.time.ZoneId
import java.util.Currency

/**
 * With generated adapters, a missing or null value for any non-null property without a default,
 * such as id, kind or waitingListFee, makes decoding fail. Photos falls back to an empty list only
 * when its key is absent. Several Kotlin names differ from their JSON keys: "timezone" maps to
 * zoneId, and "distance_miles" maps to distance.
 */
@JsonClass(generateAdapter = true)
data class ShopWithoutAddressResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "alias") val alias: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "timezone") val zoneId: ZoneId,
    @Json(name = "location") val location: Location,
    @Json(name = "distance_miles") val distance: Double?,
    @Json(name = "staticMap") val staticMap: StaticMap?,
    @Json(name = "photos") val photos: List<PhotoResponse> = emptyList(),
    @Json(name = "currency") val currency: Currency,
    @Json(name = "allowMultipleServices") val allowMultipleServices: Boolean,
    @Json(name = "allowBookWithAnyBarber") val allowBookWithAnyBarber: Boolean,
    @Json(name = "earlyTipping") val earlyTipping: Boolean?,
    @Json(name = "lateTipping") val lateTipping: Boolean?,
    @Json(name = "tipTier1") val tipTier1: Int?,
    @Json(name = "tipTier2") val tipTier2: Int?,
    @Json(name = "tipTier3") val tipTier3: Int?,
    @Json(name = "tipTier4") val tipTier4: Int?,
    @Json(name = "noDefaultTip") val noDefaultTip: Boolean,
    @Json(name = "adultsOnly") val adultsOnly: Boolean,
    @Json(name = "canCustomerCancel") val canCustomerCancel: Boolean,
    @Json(name = "waitingListEnabled") val waitingListEnabled: Boolean,
    @Json(name = "waiting_lists") val waitingLists: List<WaitingList>?,
    @Json(name = "waitingListFee") val waitingListFee: Long,
    @Json(name = "brand_shops") val brandShopInfo: BrandShopInfo?,
    @Json(name = "brand") val brand: BrandResponse?,
    @Json(name = "brandId") val brandId: String?,
    @Json(name = "advanceCancelMins") val advanceCancelMinutes: Long,
    @Json(name = "advanceBookDays") val advanceBookDays: Int,
    @Json(name = "allowBookAndReserve") val allowBookAndReserve: Boolean?,
    @Json(name = "settings") val settings: Settings?,
    @Json(name = "kind") val kind: Int,
    @Json(name = "clientReferrals") val clientReferrals: List<ClientReferralResponse>?
) {

    @JsonClass(generateAdapter = true)
    data class StaticMap(
        @Json(name = "url") val url: String
    )

    // When the key is missing, overrideBookingLink is null through its default.
    @JsonClass(generateAdapter = true)
    data class BrandShopInfo(
        @Json(name = "overrideBookingLink") val overrideBookingLink: String? = null
    )

    // The type key must be present, while coordinates decodes to null when its key is absent or
    // null.
    @JsonClass(generateAdapter = true)
    data class Location(
        @Json(name = "type") val type: String,
        @Json(name = "coordinates") val coordinates: List<Double>?
    )

    @JsonClass(generateAdapter = true)
    data class WaitingList(
        @Json(name = "id") val id: String,
        @Json(name = "enabled") val enabled: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json(name = "groupAppointmentsEnabled") val groupAppointmentsEnabled: Boolean?
    )
}
