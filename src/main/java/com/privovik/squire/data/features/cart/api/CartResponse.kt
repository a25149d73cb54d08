/*
 * Describes the cart JSON as Kotlin types that Moshi's generated adapters read and write.
 * CartResponse is the root. It holds line items with their sub-items and barbers, adjustments,
 * payments, tips, a price breakdown, the shop and an optional promo. Money fields are plain Long
 * values, with one Currency for the whole cart. Nested types exist only to shape this payload and
 * hold no behaviour or shared state.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Currency

/**
 * Each non-null property is required: with Moshi codegen, a missing or null key for such a field
 * fails parsing with a JsonDataException. Only bookingInfo and promo may be absent or null. Every
 * list is non-null, so the server must send at least an empty array.
 */
@JsonClass(generateAdapter = true)
data class CartResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "currency")
    val currency: Currency,
    @Json(name = "shopId")
    val shopId: String,
    @Json(name = "items")
    val items: List<Item>,
    @Json(name = "adjustments")
    val adjustments: List<Adjustment>,
    @Json(name = "payments")
    val payments: List<Payment>,
    @Json(name = "taxAmount")
    val taxAmount: Long,
    @Json(name = "breakdown")
    val breakdown: Breakdown,
    @Json(name = "totalBeforeDiscount")
    val totalBeforeDiscount: Long,
    @Json(name = "bookingInfo")
    val bookingInfo: BookingInfo?,
    @Json(name = "tips")
    val tips: List<BarberTipsInfo>,
    @Json(name = "shop")
    val shop: ShopResponse,
    @Json(name = "promo")
    val promo: PromoResponse?,
) {
    /**
     * Every money amount and fee here is required. The client reads these totals as sent rather
     * than adding them up, and rangeDisplayPrice reuses the range type from the services API.
     */
    @JsonClass(generateAdapter = true)
    data class Breakdown(
        @Json(name = "totalFee") val totalFee: Long,
        @Json(name = "discountAmount") val discountAmount: Long,
        @Json(name = "promoAmount") val promoAmount: Long,
        @Json(name = "waitingListFee") val waitingListFee: Long,
        @Json(name = "customerBookingFee") val customerBookingFee: Long,
        @Json(name = "amountLeftForPayment") val amountLeftForPayment: Long,
        @Json(name = "outstandingChargeAmount") val outstandingChargeAmount: Long,
        @Json(name = "totalChargeAmount") val totalChargeAmount: Long,
        @Json(name = "breakdownPrice") val breakdownPrice: Long,
        @Json(name = "rangeDisplayPrice") val rangeDisplayPrice: ShopServiceResponse.Range
    )

    /**
     * barberId is nullable, so a tip entry can carry an amount that is not tied to any barber.
     */
    @JsonClass(generateAdapter = true)
    data class BarberTipsInfo(
        @Json(name = "barberId") val barberId: String?,
        @Json(name = "amount") val amount: Long
    )

    /**
     * itemId is nullable, which lets an adjustment apply to the whole cart instead of one item.
     * isFee marks whether the amount counts as a fee.
     */
    @JsonClass(generateAdapter = true)
    data class Adjustment(
        @Json(name = "type") val type: Type,
        @Json(name = "amount") val amount: Long,
        @Json(name = "itemId") val itemId: String?,
        @Json(name = "isFee") val isFee: Boolean,
        @Json(name = "name") val name: String?
    ) {
        @JsonClass(generateAdapter = false)
        enum class Type {
            @Json(name = "promo")
            PROMO,

            @Json(name = "membership_discount")
            MEMBERSHIP_DISCOUNT,
            UNKNOWN,
        }
    }

    /**
     * isApplePay is nullable, so a payment may leave it out, while captured must always be
     * present. giftCard and cardInfo are each optional.
     */
    @JsonClass(generateAdapter = true)
    data class Payment(
        @Json(name = "state")
        val state: State,

        @Json(name = "type")
        val type: Type,

        @Json(name = "amount")
        val amount: Long,

        @Json(name = "isApplePay")
        val isApplePay: Boolean?,

        @Json(name = "captured")
        val captured: Boolean,

        @Json(name = "giftCard")
        val giftCard: GiftCard?,

        @Json(name = "cardInfo")
        val cardInfo: CardInfo?
    ) {
        /**
         * The JSON strings succeeded and new map to SUCCEEDED and NEW.
         */
        @JsonClass(generateAdapter = false)
        enum class State {
            @Json(name = "succeeded")
            SUCCEEDED,

            @Json(name = "new")
            NEW,

            UNKNOWN,
        }

        @JsonClass(generateAdapter = false)
        enum class Type {
            @Json(name = "gift_card")
            GIFT_CARD,

            UNKNOWN,
        }
    }

    /**
     * brand defaults to null, so when the key is missing the generated adapter uses that default
     * instead of failing. last4 has no default, so its key is still required, though its value may
     * be null.
     */
    @JsonClass(generateAdapter = true)
    data class CardInfo(
        @Json(name = "last4") val last4: String?,
        @Json(name = "brand") val brand: PaymentCardResponse.Details.Brand? = null,
    )

    @JsonClass(generateAdapter = true)
    data class GiftCard(@Json(name = "code") val code: String)

    /**
     * canCancelBefore is parsed into UtcDateTime, which needs a matching adapter on the Moshi
     * instance.
     */
    @JsonClass(generateAdapter = true)
    data class BookingInfo(
        @Json(name = "canCancelBefore")
        val canCancelBefore: UtcDateTime?,
    )

    /**
     * The Kotlin name itemId is filled from the JSON key id. availableTips, defaultTip and
     * tipAmount are all optional, but subItems is required.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "id")
        val itemId: String,

        @Json(name = "referenceId")
        val referenceId: String?,

        @Json(name = "name")
        val name: String,

        @Json(name = "barber")
        val barber: Barber?,

        @Json(name = "availableTips")
        val availableTips: List<Tip>?,

        @Json(name = "priceWithoutTaxes")
        val priceWithoutTaxes: Long,

        @Json(name = "defaultTip")
        val defaultTip: Tip?,

        @Json(name = "tipAmount")
        val tipAmount: Long?,

        @Json(name = "subItems")
        val subItems: List<SubItem>
    ) {
        @JsonClass(generateAdapter = true)
        data class SubItem(
            @Json(name = "id")
            val subItemId: String,

            @Json(name = "referenceId")
            val referenceId: String?,

            @Json(name = "name")
            val name: String,

            @Json(name = "type")
            val type: String,

            @Json(name = "duration")
            val duration: Int,

            @Json(name = "order")
            val order: Int,

            @Json(name = "cost")
            val cost: Long,

            @Json(name = "requiresPrepaid")
            val isPrepaidOnly: Boolean,

            @Json(name = "description")
            val description: String?,

            @Json(name = "rangeDisplayPrice")
            val rangeDisplayPrice: ShopServiceResponse.Range
        )
    }

    /**
     * A tip always has an amount, while percentage is nullable for tips that are a fixed amount
     * only.
     */
    @JsonClass(generateAdapter = true)
    data class Tip(
        @Json(name = "percentage") val percentage: Int?,
        @Json(name = "amount") val amount: Long
    )

    /**
     * The key advanceCancelMins fills advanceCancelMinutes. The policy flags are nullable
     * Booleans, so null, meaning the key was absent or null, is kept apart from false.
     */
    @JsonClass(generateAdapter = true)
    data class Barber(
        @Json(name = "id") val id: String,
        @Json(name = "firstName") val firstName: String,
        @Json(name = "lastName") val lastName: String,
        @Json(name = "photos") val photos: List<PhotoResponse>,
        @Json(name = "order") val order: Long,
        @Json(name = "allowMultipleServices") val allowMultipleServices: Boolean?,
        @Json(name = "advanceCancelMins") val advanceCancelMinutes: Long?,
        @Json(name = "advanceBookDays") val advanceBookDays: Int,
        @Json(name = "earlyTipping") val earlyTipping: Boolean?,
        @Json(name = "lateTipping") val lateTipping: Boolean?,
        @Json(name = "canCustomerCancel") val canCustomerCancel: Boolean?,
        @Json(name = "bookNoPay") val bookNoPay: Boolean?,
    )
}
