/*
 * Describes the shop record as Moshi decodes it from JSON, using generated adapters for the outer
 * class and each nested type. Each property is bound to one JSON key by @Json, so Kotlin names
 * such as zoneId or distance differ from keys like "timezone" and "distance_miles". Moshi has no
 * built-in adapters for ZoneId and Currency, so the Moshi instance doing the decoding must have
 * adapters for them registered.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.squire.data.features.common.PhotoResponse
import java.time.ZoneId
import java.util.Currency

/**
 * Keys mix camelCase and snake_case (waiting_lists, brand_shops, distance_miles), so each name
 * must match the JSON exactly. A missing or null key for a non-null property with no default, such
 * as id, currency or kind, makes the generated adapter throw, while photos falls back to an empty
 * list.
 */
@JsonClass(generateAdapter = true)
data class ShopResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "alias") val alias: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "timezone") val zoneId: ZoneId,
    @Json(name = "address") val address: Address,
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
    @Json(name = "advanceCancelMins") val advanceCancelMinutes: Long?,
    @Json(name = "advanceBookDays") val advanceBookDays: Int,
    @Json(name = "allowBookAndReserve") val allowBookAndReserve: Boolean?,
    @Json(name = "settings") val settings: Settings?,
    @Json(name = "kind") val kind: Int,
    @Json(name = "clientReferrals") val clientReferrals: List<ClientReferralResponse>?,
) {
    // url is non-null, so a staticMap object without url fails the whole decode, whereas an absent
    // or null staticMap simply becomes null.
    @JsonClass(generateAdapter = true)
    data class StaticMap(@Json(name = "url") val url: String)

    // Every field is nullable, so partial addresses decode, with any missing key read as null.
    @JsonClass(generateAdapter = true)
    data class Address(
        @Json(name = "street") val street: String?,
        @Json(name = "street2") val street2: String?,
        @Json(name = "city") val city: String?,
        @Json(name = "state") val state: String?,
        @Json(name = "zip") val zip: String?,
    )

    // type is required, while coordinates may be absent or null.
    @JsonClass(generateAdapter = true)
    data class Location(
        @Json(name = "type") val type: String,
        @Json(name = "coordinates") val coordinates: List<Double>?,
    )

    // Both fields are required in each entry of waiting_lists.
    @JsonClass(generateAdapter = true)
    data class WaitingList(
        @Json(name = "id") val id: String,
        @Json(name = "enabled") val enabled: Boolean,
    )

    // Both flags are nullable, so an empty settings object still decodes.
    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json(name = "groupAppointmentsEnabled") val groupAppointmentsEnabled: Boolean?,
        @Json(name = "clientReviewsEnabled") val clientReviewsEnabled: Boolean?,
    )

    // The null default lets an empty brand_shops object decode.
    @JsonClass(generateAdapter = true)
    data class BrandShopInfo(
        @Json(name = "overrideBookingLink") val overrideBookingLink: String? = null,
    )
}
