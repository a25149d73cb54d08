/*
 * Reduced cart request holding an optional promo id and appointments that carry only customer and
 * barber ids, with the list keyed as "new_appointments" on the wire.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartRequestFromDeepLink(

    @Json(name = "promoId")
    val promoId: String?,

    @Json(name = "new_appointments")
    val appointments: List<AppointmentRequest>,

    ) {
    @JsonClass(generateAdapter = true)
    data class AppointmentRequest(

        @Json(name = "customerId")
        val customerId: String?,

        @Json(name = "barberId")
        val barberId: String?,

        )
}
