/*
 * Converts a cart response between JSON and a `CartResponse` object by hand, with one read path
 * and one write path. For each JSON property it holds a Moshi adapter, built once in the
 * constructor, and reuses it for every call. `fromJson` goes through the object's keys in whatever
 * order they arrive and keeps each decoded value in a local variable. It checks the required
 * properties only after the whole object has been read. `toJson` writes the properties back in one
 * fixed order and ends with the same JSON key names that `fromJson` reads.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.util.Currency

class CartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse>() {

    /**
     * The position of each name here is the index that `selectName` returns, and the `when` in
     * `fromJson` branches on that index. For example, "tips" is at index 10, so branch 10 decodes
     * tips. If you add or reorder names, you must renumber the branches to match.
     */
    private val options = Options.of("id", "currency", "shopId", "items", "adjustments", "payments", "taxAmount", "breakdown", "totalBeforeDiscount", "bookingInfo", "tips", "shop", "promo")

    /**
     * One String adapter serves both "id" and "shopId". Both reads below treat a null result as an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java, emptySet(), "currency")

    private val itemsAdapter: JsonAdapter<List<CartResponse.Item>> = moshi.adapter(Types.newParameterizedType(List::class.java, CartResponse.Item::class.java), emptySet(), "items")

    private val adjustmentsAdapter: JsonAdapter<List<CartResponse.Adjustment>> = moshi.adapter(Types.newParameterizedType(List::class.java, CartResponse.Adjustment::class.java), emptySet(), "adjustments")

    private val paymentsAdapter: JsonAdapter<List<CartResponse.Payment>> = moshi.adapter(Types.newParameterizedType(List::class.java, CartResponse.Payment::class.java), emptySet(), "payments")

    /**
     * The primitive long adapter is shared by "taxAmount" and "totalBeforeDiscount". Both are
     * required numbers.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "taxAmount")

    private val breakdownAdapter: JsonAdapter<CartResponse.Breakdown> = moshi.adapter(CartResponse.Breakdown::class.java, emptySet(), "breakdown")

    /**
     * This adapter is typed nullable because `bookingInfo` is the one nested object the cart may
     * leave out or send as null.
     */
    private val bookingInfoAdapter: JsonAdapter<CartResponse.BookingInfo?> = moshi.adapter(CartResponse.BookingInfo::class.java, emptySet(), "bookingInfo")

    private val tipsAdapter: JsonAdapter<List<CartResponse.BarberTipsInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, CartResponse.BarberTipsInfo::class.java), emptySet(), "tips")

    private val shopAdapter: JsonAdapter<ShopResponse> = moshi.adapter(ShopResponse::class.java, emptySet(), "shop")

    /**
     * Like `bookingInfo`, `promo` is optional, so this adapter is typed to allow null.
     */
    private val promoAdapter: JsonAdapter<PromoResponse?> = moshi.adapter(PromoResponse::class.java, emptySet(), "promo")

    override fun toString(): String {
        // The capacity 34 is exactly the length of the literal: 21 characters for
        // "GeneratedJsonAdapter(", 12 for "CartResponse" and 1 for ")".
        return buildString(34) {
            append("GeneratedJsonAdapter(CartResponse)")
        }
    }

    override fun fromJson(reader: JsonReader): CartResponse {
        // Every local starts as null, so a null left after the loop means the key never appeared.
        // No property falls back to a default value.
        var cartId: String? = null
        var currency: Currency? = null
        var shopId: String? = null
        var items: List<CartResponse.Item>? = null
        var adjustments: List<CartResponse.Adjustment>? = null
        var payments: List<CartResponse.Payment>? = null
        var taxAmount: Long? = null
        var breakdown: CartResponse.Breakdown? = null
        var totalBeforeDiscount: Long? = null
        var bookingInfo: CartResponse.BookingInfo? = null
        var tips: List<CartResponse.BarberTipsInfo>? = null
        var shop: ShopResponse? = null
        var promo: PromoResponse? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but set to JSON null fails right here with
                // `unexpectedNull`. A key that is missing altogether fails later, in the
                // constructor call below, with `missingProperty`.
                0 -> cartId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                2 -> shopId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopId", "shopId", reader)
                3 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                4 -> adjustments = adjustmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adjustments", "adjustments", reader)
                5 -> payments = paymentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payments", "payments", reader)
                6 -> taxAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxAmount", "taxAmount", reader)
                7 -> breakdown = breakdownAdapter.fromJson(reader) ?: throw Util.unexpectedNull("breakdown", "breakdown", reader)
                8 -> totalBeforeDiscount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalBeforeDiscount", "totalBeforeDiscount", reader)
                // For `bookingInfo`, an absent key and an explicit null both end as null in the
                // result.
                9 -> bookingInfo = bookingInfoAdapter.fromJson(reader) // CanBeNull
                10 -> tips = tipsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tips", "tips", reader)
                11 -> shop = shopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shop", "shop", reader)
                12 -> promo = promoAdapter.fromJson(reader) // CanBeNull
                -1 -> {
                    // An unknown key gives -1. The name is skipped first and then its whole value,
                    // so a nested value such as {"extra":{"a":1}} is passed over without being
                    // decoded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // `endObject` runs only once `hasNext` reports no more keys, which leaves the reader just
        // after the closing brace.
        reader.endObject()
        // The required properties are checked in argument order, and the first missing one throws.
        // For example, if both "shopId" and "tips" are absent, the error names "shopId".
        return CartResponse(
            id = cartId ?: throw Util.missingProperty("id", "id", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            shopId = shopId ?: throw Util.missingProperty("shopId", "shopId", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
            adjustments = adjustments ?: throw Util.missingProperty("adjustments", "adjustments", reader),
            payments = payments ?: throw Util.missingProperty("payments", "payments", reader),
            taxAmount = taxAmount ?: throw Util.missingProperty("taxAmount", "taxAmount", reader),
            breakdown = breakdown ?: throw Util.missingProperty("breakdown", "breakdown", reader),
            totalBeforeDiscount = totalBeforeDiscount ?: throw Util.missingProperty("totalBeforeDiscount", "totalBeforeDiscount", reader),
            bookingInfo = bookingInfo,
            tips = tips ?: throw Util.missingProperty("tips", "tips", reader),
            shop = shop ?: throw Util.missingProperty("shop", "shop", reader),
            promo = promo,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartResponse?) {
        // A null cart is rejected outright. To write a null you need the `nullSafe()` wrapper, as
        // the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 13 keys are written in a fixed order, whatever order the input had. A null
        // `bookingInfo` or `promo` is passed to its adapter, and whether a null pair then appears
        // in the output depends on the writer's `serializeNulls` setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("shopId")
        stringAdapter.toJson(writer, value_.shopId)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("adjustments")
        adjustmentsAdapter.toJson(writer, value_.adjustments)
        writer.name("payments")
        paymentsAdapter.toJson(writer, value_.payments)
        writer.name("taxAmount")
        longAdapter.toJson(writer, value_.taxAmount)
        writer.name("breakdown")
        breakdownAdapter.toJson(writer, value_.breakdown)
        writer.name("totalBeforeDiscount")
        longAdapter.toJson(writer, value_.totalBeforeDiscount)
        writer.name("bookingInfo")
        bookingInfoAdapter.toJson(writer, value_.bookingInfo)
        writer.name("tips")
        tipsAdapter.toJson(writer, value_.tips)
        writer.name("shop")
        shopAdapter.toJson(writer, value_.shop)
        writer.name("promo")
        promoAdapter.toJson(writer, value_.promo)
        writer.endObject()
    }
}
