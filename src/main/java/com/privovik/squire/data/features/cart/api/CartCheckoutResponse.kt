/*
 * Describes the JSON body of a cart checkout as Moshi-decoded immutable classes. A top-level
 * response holds the shop, the paying customer, money totals, a fee breakdown, refunds and tips,
 * plus per-item detail down to each item's barber, appointment and services. Moshi's generated
 * adapters build the whole tree in one decode. A required key that is missing fails the decode,
 * while nullable properties accept absence and defaulted lists fall back to empty. Adjustments and
 * payments reuse the nested types of CartResponse. The only behaviour is BarberResponse.toBarber,
 * which turns the checkout's barber into the app's Barber model.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import java.time.Duration
import java.util.Currency
import logging.BookingLogger

/**
 * Top-level checkout record. tips holds per-item tips of type Item.Tip, each tied to a barberId,
 * while availableTips maps a string key to Tip options; the two use different Tip classes.
 * payingCustomer, canApplyPromotion, canApplyLateTipping and availableTips may be absent, leaving
 * null. currency, like Duration and UtcDateTime further down, decodes only if the Moshi instance
 * in use has an adapter for that type, since Moshi has none built in.
 */
@JsonClass(generateAdapter = true)
data class CartCheckoutResponse(
    @Json(name = "id") val id: String,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "shopId") val shopId: String,
    @Json(name = "total") val total: Long,
    @Json(name = "taxAmount") val taxAmount: Long,
    @Json(name = "shop") val shop: ShopResponse,
    @Json(name = "payingCustomer") val payingCustomer: CustomerResponse?,
    @Json(name = "tips") val tips: List<Item.Tip>,
    @Json(name = "adjustments") val adjustments: List<CartResponse.Adjustment>,
    @Json(name = "refunds") val refunds: List<Refund>,
    @Json(name = "payments") val payments: List<CartResponse.Payment>,
    @Json(name = "items") val items: List<Item>,
    @Json(name = "breakdown") val breakdown: Breakdown,
    @Json(name = "canApplyPromotion") val canApplyPromotion: Boolean?,
    @Json(name = "canApplyLateTipping") val canApplyLateTipping: Boolean?,
    @Json(name = "availableTips") val availableTips: Map<String, List<Tip>>?,
) {
    /**
     * One refund entry, carrying only its amount.
     */
    @JsonClass(generateAdapter = true)
    data class Refund(
        @Json(name = "amount") val amount: Long,
    )

    /**
     * A tip option listed in availableTips; percentage may be absent, while amount is always
     * required.
     */
    @JsonClass(generateAdapter = true)
    data class Tip(
        @Json(name = "percentage") val percentage: Int?,
        @Json(name = "amount") val amount: Long,
    )

    /**
     * Fee summary of the whole cart. taxes defaults to an empty list when the key is absent, so
     * tax-free payloads still decode. An explicit null for taxes still fails, because the property
     * is non-nullable.
     */
    @JsonClass(generateAdapter = true)
    data class Breakdown(
        @Json(name = "totalFee") val totalFee: Long,
        @Json(name = "discountAmount") val discountAmount: Long,
        @Json(name = "promoAmount") val promoAmount: Long,
        @Json(name = "customerBookingFee") val customerBookingFee: Long,
        @Json(name = "totalChargeAmount") val totalChargeAmount: Long,
        @Json(name = "taxes") val taxes: List<Tax> = emptyList(),
    ) {
        /**
         * Cart-level tax line with its amount; addToPrice is kept as sent and is not applied to
         * any total here.
         */
        @JsonClass(generateAdapter = true)
        data class Tax(
            @Json(name = "name") val name: String,
            @Json(name = "amount") val amount: Long,
            @Json(name = "addToPrice") val addToPrice: Boolean,
        )
    }

    /**
     * One cart line. barber, customer and appointment are each optional, so an item can exist
     * without any of them. subItems is required but may be empty. The four amounts are per-item
     * figures, kept apart from the cart-level ones in Breakdown.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "id") val id: String,
        @Json(name = "referenceId") val referenceId: String?,
        @Json(name = "barber") val barber: BarberResponse?,
        @Json(name = "customer") val customer: CustomerResponse?,
        @Json(name = "appointment") val appointment: AppointmentResponse?,
        @Json(name = "subItems") val subItems: List<SubItem>,
        @Json(name = "discountAmount") val discountAmount: Long,
        @Json(name = "promoAmount") val promoAmount: Long,
        @Json(name = "taxAmount") val taxAmount: Long,
        @Json(name = "tipAmount") val tipAmount: Long,
    ) {

        /**
         * Named child entry of an item; type is a free-form string rather than an enum, so unknown
         * values decode without error.
         */
        @JsonClass(generateAdapter = true)
        data class SubItem(
            @Json(name = "id") val id: String,
            @Json(name = "referenceId") val referenceId: String?,
            @Json(name = "name") val name: String,
            @Json(name = "type") val type: String,
        )

        /**
         * Checkout copy of a barber, with most flags nullable. order and advanceBookDays are
         * required. A missing advanceCancelMins decodes to null, and toBarber then substitutes 0
         * and writes a log line through BookingLogger naming the barber id. Example: for barber id
         * b1 with advanceCancelMins absent, the result has advanceCancelMinutes = 0 and one log
         * entry is written.
         */
        @JsonClass(generateAdapter = true)
        data class BarberResponse(
            @Json(name = "id") val id: String,
            @Json(name = "firstName") val firstName: String,
            @Json(name = "lastName") val lastName: String,
            @Json(name = "photos") val photos: List<PhotoResponse>?,
            @Json(name = "instagram") val instagramNickName: String?,
            @Json(name = "requirePasscode") val requirePasscode: Boolean?,
            @Json(name = "order") val order : Long,
            @Json(name = "allowMultipleServices") val allowMultipleServices: Boolean?,
            @Json(name = "advanceCancelMins") val advanceCancelMinutes: Long?,
            @Json(name = "advanceBookDays") val advanceBookDays: Int,
            @Json(name = "earlyTipping") val earlyTipping: Boolean?,
            @Json(name = "lateTipping") val lateTipping: Boolean?,
            @Json(name = "canCustomerCancel") val canCustomerCancel : Boolean?,
            @Json(name = "bookNoPay") val bookNoPay : Boolean?,
        ) {
            /**
             * Maps the checkout's barber into a Barber. Nullable flags get fixed defaults:
             * requirePasscode, allowMultipleServices and bookNoPay become false, canCustomerCancel
             * becomes true, and earlyTipping and lateTipping are true only when explicitly true.
             * Only the first photo is kept as photo. The instagram images list is always empty, and
             * instagramNickName and nextAvailableTime are always null, even when the response
             * carries an instagram value.
             */
            fun toBarber() = Barber(
                id = id,
                order = order,
                name = Name(firstName, lastName),
                photo = photos?.firstOrNull()?.toPhoto(),
                instagramImages = emptyList(),
                instagramNickName = null,
                nextAvailableTime = null,
                requiresPasscode = requirePasscode ?: false,
                allowMultipleServices = allowMultipleServices ?: false,
                advanceCancelMinutes = advanceCancelMinutes
                    ?: 0L.also { BookingLogger.logger.log("advanceCancelMinutes is null for barber ${this.id}") },
                advanceBookDays = advanceBookDays,
                earlyTipping = earlyTipping == true,
                lateTipping = lateTipping == true,
                canCustomerCancel = canCustomerCancel ?: true,
                bookNoPay = bookNoPay ?: false
            )
        }

        /**
         * A tip already attached to the cart, linked to a barber by barberId; this is the element
         * type of the top-level tips list.
         */
        @JsonClass(generateAdapter = true)
        data class Tip(
            @Json(name = "id") val id: String,
            @Json(name = "barberId") val barberId: String,
            @Json(name = "amount") val amount: Long,
        )

        /**
         * Booking behind an item. The JSON key appointment_service maps to services and defaults
         * to empty when absent. The many cost fields are taken as sent, and none is derived from
         * another here, so nothing in this class checks that they agree.
         */
        @JsonClass(generateAdapter = true)
        data class AppointmentResponse(
            @Json(name = "id") val id: String,
            @Json(name = "saleOrderId") val saleOrderId: String?,
            @Json(name = "dateTime") val dateTime: UtcDateTime,
            @Json(name = "endTime") val endTime: UtcDateTime,
            @Json(name = "duration") val duration: Duration,
            @Json(name = "appointment_service") val services: List<Service> = emptyList(),
            @Json(name = "confirmationCode") val confirmationCode: String,
            @Json(name = "totalCost") val totalCost: Long,
            @Json(name = "costWithTaxes") val costWithTaxes: Long,
            @Json(name = "costWithoutTaxes") val costWithoutTaxes: Long,
            @Json(name = "totalWithTip") val totalWithTip: Long,
            @Json(name = "totalCostNoTaxesAndDiscount") val totalCostNoTaxesAndDiscount: Long,
            @Json(name = "totalCostNoDiscount") val totalCostNoDiscount: Long,
            @Json(name = "totalCostWithoutTaxes") val totalCostWithoutTaxes: Long,
            @Json(name = "refundedAmount") val refundedAmount: Long,
            @Json(name = "canceledBy") val canceledBy: CanceledBy?,
            @Json(name = "allowAppointmentRating") val allowAppointmentRating: Boolean?,
            @Json(name = "appointmentRating") val appointmentRating: Int?,
        ) {
            // Who cancelled, as a raw string. Because it is a plain class rather than a data
            // class, two instances compare by identity.
            @JsonClass(generateAdapter = true)
            class CanceledBy(
                @Json(name = "cancelBy") val cancelBy: String
            )

            // One booked service with its cost, duration and tax list. It is a plain class, so it
            // has no generated equals, copy or componentN functions.
            @JsonClass(generateAdapter = true)
            class Service(
                @Json(name = "id") val id: String,
                @Json(name = "referenceId") val referenceId: String?,
                @Json(name = "name") val name: String,
                @Json(name = "cost") val cost: Long,
                @Json(name = "taxAmount") val taxAmount: Long,
                @Json(name = "costWithoutTaxes") val costWithoutTaxes: Long,
                @Json(name = "duration") val duration: Duration,
                @Json(name = "desc") val desc: String?,
                @Json(name = "taxes") val taxes: List<Tax>,
            ) {
                /**
                 * Tax applied to a service. Unlike Breakdown.Tax it carries no amount, only an id,
                 * a name and the addToPrice flag.
                 */
                @JsonClass(generateAdapter = true)
                data class Tax(
                    @Json(name = "id") val id: String,
                    @Json(name = "name") val name: String,
                    @Json(name = "addToPrice") val addToPrice: Boolean,
                )
            }
        }
    }
}
