/*
 * Defines the JSON body of a cart request sent through Moshi: the new appointments, optional tips,
 * promo and gift card codes, payments, the platform name, and reservation and book-without-pay
 * flags. Nested types model one element of each list. Moshi generates an adapter for each
 * annotated data class, and @Json sets the wire keys that differ from the property names, such as
 * appointments going out as "new_appointments" and giftCard as "giftCardCode".
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartRequest(

    @Json(name = "tips")
    val tips: List<TipRequest>?,

    @Json(name = "new_appointments")
    val appointments: List<AppointmentRequest>,

    @Json(name = "promoCode")
    val promoCode: String?,

    @Json(name = "giftCardCode")
    val giftCard: String?,

    @Json(name = "payments")
    val payments: List<PaymentRequest>?,

    @Json(name = "platform")
    val platform: String,

    @Json(name = "isReservation")
    val isReservation: Boolean,

    @Json(name = "isBookNoPay")
    val isBookNoPay: Boolean,

    @Json(name = "action")
    val action: Action? = null

) {

    @JsonClass(generateAdapter = false)
    enum class Action {
        @Json(name = "rebook")
        REBOOK
    }

    @JsonClass(generateAdapter = true)
    data class AppointmentRequest(

        @Json(name = "customerId")
        val customerId: String?,

        @Json(name = "barberId")
        val barberId: String?,

        @Json(name = "bookedWithAnyBarber")
        val bookedWithAnyBarber: Boolean,

        @Json(name = "dateTime")
        val dateTime: UtcDateTime?,

        @Json(name = "services")
        val services: List<ServiceIdRequest>?,

        @Json(name = "tipPercentage")
        val tipPercentage: Int? = null,
    )

    /**
     * Only amount has to be supplied; type falls back to "card", and the token, saved card id and
     * Google Pay flag fall back to null, null and false.
     */
    @JsonClass(generateAdapter = true)
    data class PaymentRequest(
        @Json(name = "type")
        val type: String = "card",

        @Json(name = "amount")
        val amount: Long,

        @Json(name = "paymentToken")
        val paymentToken: String? = null,


        @Json(name = "paymentCardId")
        val paymentCardId: String? = null,

        @Json(name = "isGooglePay")
        val isGooglePay: Boolean = false
    )



    @JsonClass(generateAdapter = true)
    data class ServiceIdRequest(

        @Json(name = "id")
        val serviceId: String
    )

    /**
     * Amount defaults to null, so a tip can name a barber without carrying an amount.
     */
    @JsonClass(generateAdapter = true)
    data class TipRequest(

        @Json(name = "barberId")
        val barberId: String?,

        @Json(name = "amount")
        val amount: Long? = null
    )
}
