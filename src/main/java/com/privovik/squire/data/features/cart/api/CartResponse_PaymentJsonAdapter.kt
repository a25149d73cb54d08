/*
 * Converts a cart payment between JSON objects and CartResponse.Payment by passing each of seven
 * named fields to a Moshi adapter that the constructor fetches once for that field's type. Reading
 * walks the object's names in any order, keeps each decoded value in a local, and builds the
 * Payment only after the object is closed, so a missing required field is detected at the end.
 * Writing emits every field in one fixed order. state, type, amount and captured must be present
 * and non-null, while isApplePay, giftCard and cardInfo may be absent or null.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// ---------------------------------------------------------
// Auto-generated from Moshi JsonClass
// ---------------------------------------------------------
@OptIn(ExperimentalStdlibApi::class)
class CartResponse_PaymentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartResponse.Payment>() {
    /**
     * selectName below returns an index into this list, so 0 is state and 6 is cardInfo;
     * reordering these names without reordering the when branches would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "state",
        "type",
        "amount",
        "isApplePay",
        "captured",
        "giftCard",
        "cardInfo"
    )
    private val stateAdapter: JsonAdapter<CartResponse.Payment.State> =
        moshi.adapter(CartResponse.Payment.State::class.java, emptySet(), "state")
    private val typeAdapter: JsonAdapter<CartResponse.Payment.Type> =
        moshi.adapter(CartResponse.Payment.Type::class.java, emptySet(), "type")
    private val amountAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "amount")
    /**
     * Boxed Boolean, so the decoded value may be null; captured below uses the primitive type
     * because it is required.
     */
    private val isApplePayAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isApplePay")
    private val capturedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "captured")
    private val giftCardAdapter: JsonAdapter<CartResponse.GiftCard?> =
        moshi.adapter(CartResponse.GiftCard::class.java, emptySet(), "giftCard")
    private val cardInfoAdapter: JsonAdapter<CartResponse.CardInfo?> =
        moshi.adapter(CartResponse.CardInfo::class.java, emptySet(), "cardInfo")

    override fun toString(): String = "GeneratedJsonAdapter(CartResponse.Payment)"

    override fun fromJson(reader: JsonReader): CartResponse.Payment {
        reader.beginObject()
        var state: CartResponse.Payment.State? = null
        var type: CartResponse.Payment.Type? = null
        var amount: Long? = null
        var isApplePay: Boolean? = null
        var captured: Boolean? = null
        var giftCard: CartResponse.GiftCard? = null
        var cardInfo: CartResponse.CardInfo? = null
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped together with their value; a name seen
            // twice keeps the later value, because each branch overwrites the local.
            when (reader.selectName(options)) {
                0 -> state = stateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                1 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> amount = amountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                // Optional fields treat a JSON null the same as absence and leave the local null
                // without an error.
                3 -> isApplePay = isApplePayAdapter.fromJson(reader)
                4 -> captured = capturedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("captured", "captured", reader)
                5 -> giftCard = giftCardAdapter.fromJson(reader)
                6 -> cardInfo = cardInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null here means its name never appeared: an object with
        // state, type and amount but no captured throws missingProperty for captured, while
        // "captured": null has already thrown unexpectedNull in the loop.
        return CartResponse.Payment(
            state = state ?: throw Util.missingProperty("state", "state", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            isApplePay = isApplePay,
            captured = captured ?: throw Util.missingProperty("captured", "captured", reader),
            giftCard = giftCard,
            cardInfo = cardInfo,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartResponse.Payment?) {
        // Only non-null Payments are written; a caller that may pass null needs the nullSafe
        // wrapper that the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("isApplePay")
        isApplePayAdapter.toJson(writer, value_.isApplePay)
        writer.name("captured")
        capturedAdapter.toJson(writer, value_.captured)
        writer.name("giftCard")
        giftCardAdapter.toJson(writer, value_.giftCard)
        writer.name("cardInfo")
        cardInfoAdapter.toJson(writer, value_.cardInfo)
        writer.endObject()
    }
}
