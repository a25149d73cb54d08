/*
 * Moshi models for the checkout request body: an optional customer id or inline Customer plus two
 * required flags, where Customer needs all four contact strings.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartCheckoutRequest(
    @Json(name = "customerId") val customerId: String?,
    @Json(name = "customer") val customer: Customer?,
    @Json(name = "isReservation") val isReservation: Boolean,
    @Json(name = "isBookNoPay") val isBookNoPay: Boolean
) {
    @JsonClass(generateAdapter = true)
    data class Customer(
        @Json(name = "firstName") val firstName: String,
        @Json(name = "lastName") val lastName: String,
        @Json(name = "phone") val phone: String,
        @Json(name = "email") val email: String
    )
}
