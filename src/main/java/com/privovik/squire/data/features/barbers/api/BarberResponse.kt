/*
 * Holds one barber record as read from JSON, with required fields non-null and optional flags
 * nullable. The barber getter turns it into the domain Barber. That step keeps only the first
 * photo and turns a blank Instagram name into null. It also fills each missing flag with a fixed
 * default and logs a missing cancel window before using zero.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.shops.ShopWithoutAddressResponse
import logging.BookingLogger

@JsonClass(generateAdapter = true)
data class BarberResponse(
    @Json(name = "id") val id: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "photos") val photos: List<PhotoResponse>,
    @Json(name = "instagram") val instagramNickName: String?,
    @Json(name = "requirePasscode") val requirePasscode: Boolean?,
    @Json(name = "shop") val shopResponse: ShopWithoutAddressResponse,
    @Json(name = "order") val order: Long,
    @Json(name = "allowMultipleServices") val allowMultipleServices: Boolean?,
    @Json(name = "advanceCancelMins") val advanceCancelMinutes: Long?,
    @Json(name = "advanceBookDays") val advanceBookDays: Int,
    @Json(name = "earlyTipping") val earlyTipping: Boolean?,
    @Json(name = "lateTipping") val lateTipping: Boolean?,
    @Json(name = "canCustomerCancel") val canCustomerCancel: Boolean?,
    @Json(name = "bookNoPay") val bookNoPay: Boolean?
) {
    /**
     * Builds a new Barber on every read. Missing booleans become false, except canCustomerCancel,
     * which becomes true. An empty photos list gives a null photo, and an Instagram name of only
     * spaces becomes null.
     */
    val barber get() = Barber(
        id,
        order,
        Name(
            firstName = firstName,
            lastName = lastName
        ),
        photos.firstOrNull()?.toPhoto(),
        emptyList(),
        instagramNickName?.takeIf { it.isNotBlank() },
        null,
        requirePasscode ?: false,
        allowMultipleServices ?: false,
        advanceCancelMinutes ?: run {
            // The log call's result is discarded by let, so the run block evaluates to 0L. For
            // example, a null cancel window for barber b1 logs both ids and the Barber gets 0.
            BookingLogger.log("advanceCancelMinutes is null for barber $id and shop ${shopResponse.id}")
                .let { 0L }
        },
        advanceBookDays,
        earlyTipping ?: false,
        lateTipping ?: false,
        canCustomerCancel ?: true,
        bookNoPay ?: false
    )
}
