/*
 * Converts a tip between JSON and CartResponse.Tip, reading percentage and amount in any order and
 * writing both in that fixed order. amount is required and must not be null, while percentage is
 * optional and becomes null when it is absent or null. Unknown names are skipped, so extra fields
 * in the JSON do not stop decoding.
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
class CartResponse_TipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartResponse.Tip>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "percentage",
        "amount"
    )
    /**
     * Boxed Int, so a missing or null percentage decodes to null; amount instead uses the
     * primitive Long type.
     */
    private val percentageAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "percentage")
    private val amountAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(CartResponse.Tip)"

    override fun fromJson(reader: JsonReader): CartResponse.Tip {
        reader.beginObject()
        var percentage: Int? = null
        var amount: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> percentage = percentageAdapter.fromJson(reader)
                1 -> amount = amountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject: {"percentage": 15} with no amount throws
        // missingProperty, while {"amount": 500} gives a Tip with percentage null and amount 500.
        return CartResponse.Tip(
            percentage = percentage,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartResponse.Tip?) {
        // Null is rejected here; wrap this adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        percentageAdapter.toJson(writer, value_.percentage)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
