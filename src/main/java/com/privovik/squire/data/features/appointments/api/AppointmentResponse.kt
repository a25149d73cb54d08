/*
 * Describes the JSON shape of one appointment as Moshi reads it: a top-level class plus nested
 * classes, each mirroring one JSON object such as shop, barber, customer, services, payment and
 * the cost breakdown. Classes marked generateAdapter = true get generated adapters that read keys
 * by their @Json names, so Kotlin property names may differ from the wire names. Status, payment
 * status and payment types reuse enums from Appointment, while platform and discount type are
 * enums declared here. The classes are read-only data with no logic or shared state.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Duration
import java.util.Currency

/**
 * With the generated adapter, a missing key takes the parameter's default where one exists
 * (services becomes an empty list, paidInShop false). A missing nullable key becomes null, and a
 * missing or null non-null key such as costs or confirmationCode fails decoding. The wire key
 * recurrEveryNumDays fills recurringPeriod, and appointment_service fills services.
 */
@JsonClass(generateAdapter = true)
data class AppointmentResponse(
    @Json(name = "id") val id: String,
    @Json(name = "shop") val shop: ShopResponse,
    @Json(name = "shopId") val shopId: String,
    @Json(name = "dateTime") val dateTime: UtcDateTime,
    @Json(name = "endTime") val endTime: UtcDateTime,
    @Json(name = "isRecurring") val isRecurring: Boolean,
    @Json(name = "status") val status: Appointment.Status,
    @Json(name = "recurrEveryNumDays") val recurringPeriod: Int?,
    @Json(name = "barber") val barber: Barber?,
    @Json(name = "customer") val customer: CustomerResponse?,
    @Json(name = "appointment_service") val services: List<Service> = emptyList(),
    @Json(name = "duration") val duration: Duration,
    @Json(name = "confirmationCode") val confirmationCode: String,
    @Json(name = "paymentStatus") val paymentStatus: Appointment.PaymentStatus,
    @Json(name = "payment") val payment: Payment?,
    @Json(name = "totalCostNoDiscount") val totalCostNoDiscount: Long,
    @Json(name = "refundedAmount") val refundedAmount: Long,
    @Json(name = "maxRefundAmount") val maxRefundAmount: Long,
    @Json(name = "costs") val costs: CostsResponse,
    @Json(name = "platform") val platform: Platform,
    @Json(name = "currency") val currency: Currency?,
    @Json(name = "paidInShop") val paidInShop: Boolean = false,
    @Json(name = "saleOrderId") val saleOrderId: String?,
    @Json(name = "canceledBy") val canceledBy: CanceledBy?,
) {

    /**
     * photos and earlyTipping have no defaults but are nullable, so absent keys leave them null,
     * while canCustomerCancel falls back to false and advanceCancelMins to null.
     */
    @JsonClass(generateAdapter = true)
    data class Barber(
        @Json(name = "id") val id: String,
        @Json(name = "firstName") val firstName: String,
        @Json(name = "lastName") val lastName: String,
        @Json(name = "photos") val photos: List<PhotoResponse>?,
        @Json(name = "earlyTipping") val earlyTipping: Boolean?,
        @Json(name = "canCustomerCancel") val canCustomerCancel: Boolean = false,
        @Json(name = "advanceCancelMins") val advanceCancelMins: Long? = null
    )

    /**
     * Callers face three cases: no canceledBy object, an object whose cancelBy is null, or an
     * actual value.
     */
    @JsonClass(generateAdapter = true)
    class CanceledBy(
        @Json(name = "cancelBy") val cancelBy: String?
    )

    /**
     * Every part except giftCard is required, and a missing giftCard reads as null rather than a
     * zero amount. Most classes here are plain classes, not data classes, so two decoded copies
     * compare by identity.
     */
    @JsonClass(generateAdapter = true)
    class CostsResponse(
        @Json(name = "total") val total: Long,
        @Json(name = "services") val services: Services,
        @Json(name = "tips") val tips: Tips,
        @Json(name = "promos") val promos: Promos,
        @Json(name = "discounts") val discounts: Discounts,
        @Json(name = "giftCard") val giftCard: GiftCard?,
        @Json(name = "taxes") val taxes: Taxes,
        @Json(name = "fees") val fees: Fees,
    ) {
        /**
         * The three sums arrive as separate values, and nothing here checks that they agree with
         * each other or with the per-service figures.
         */
        @JsonClass(generateAdapter = true)
        class Services(
            @Json(name = "totalWithTaxes") val totalWithTaxes: Long,
            @Json(name = "totalWithoutTaxes") val totalWithoutTaxes: Long,
            @Json(name = "totalTaxes") val totalTaxes: Long,
        )

        @JsonClass(generateAdapter = true)
        class Tips(
            @Json(name = "amount") val amount: Long
        )

        @JsonClass(generateAdapter = true)
        class Promos(
            @Json(name = "total") val total: Long
        )

        /**
         * breakdown has no default and is not nullable, so an empty array is accepted but an
         * absent array fails decoding.
         */
        @JsonClass(generateAdapter = true)
        class Discounts(
            @Json(name = "total") val total: Long,
            @Json(name = "breakdown") val breakdown: List<DiscountBreakdownItem>,
        ) {

            /**
             * For example, {"type": "membership_discount", "amount": 500} decodes to
             * MEMBERSHIP_DISCOUNT with amount 500.
             */
            @JsonClass(generateAdapter = true)
            data class DiscountBreakdownItem(
                @Json(name = "type") val type: Type,
                @Json(name = "amount") val amount: Long,
            ) {
                @JsonClass(generateAdapter = false)
                enum class Type {
                    @Json(name = "membership_discount") MEMBERSHIP_DISCOUNT,
                    UNKNOWN
                }
            }
        }

        @JsonClass(generateAdapter = true)
        class GiftCard(
            @Json(name = "amount") val amount: Long
        )

        /**
         * Unlike in Discounts, breakdown may be null here, and each item's addToPrice may be null
         * too.
         */
        @JsonClass(generateAdapter = true)
        class Taxes(
            @Json(name = "total") val total: Long,
            @Json(name = "breakdown") val breakdown: List<TaxBreakdownItem>?
        ) {
            @JsonClass(generateAdapter = true)
            data class TaxBreakdownItem(
                @Json(name = "addToPrice") val addToPrice: Boolean?
            )
        }

        /**
         * Both fee amounts are required, so a payload missing either one fails decoding rather
         * than defaulting to zero.
         */
        @JsonClass(generateAdapter = true)
        class Fees(
            @Json(name = "breakdown") val breakdown: Breakdown,
            @Json(name = "total") val total: Long
        ) {
            @JsonClass(generateAdapter = true)
            data class Breakdown(
                @Json(name = "customerBookingFee") val customerBookingFee: Long,
                @Json(name = "waitingListFee") val waitingListFee: Long
            )
        }
    }

    /**
     * paymentTypes must be present but may be empty, while an absent brand or successful becomes
     * null or false.
     */
    @JsonClass(generateAdapter = true)
    class Payment(
        @Json(name = "paymentTypes") val paymentTypes: List<Appointment.PaymentType>,
        @Json(name = "last4") val last4: String?,
        @Json(name = "brand") val brand: PaymentCardResponse.Details.Brand? = null,
        @Json(name = "successful") val successful: Boolean = false
    )

    /**
     * Wire names contain spaces, so "Branded Android" maps to BrandedAndroid, and Other matches
     * only the literal string Other.
     */
    @JsonClass(generateAdapter = false)
    enum class Platform {
        @Json(name = "Android") Android,
        @Json(name = "Branded Android") BrandedAndroid,
        @Json(name = "Flagship Android") FlagshipAndroid,
        Other
    }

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
        @Json(name = "taxes") val taxes: List<ServiceTaxItem>?,
    ) {
        /**
         * addToPrice is nullable, so an absent flag reads as null rather than false.
         */
        @JsonClass(generateAdapter = true)
        class ServiceTaxItem(
            @Json(name = "id") val id: String,
            @Json(name = "addToPrice") val addToPrice: Boolean?
        )
    }
}
