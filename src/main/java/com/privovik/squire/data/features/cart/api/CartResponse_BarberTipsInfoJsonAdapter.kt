/*
 * Converts one tip entry between JSON and `CartResponse.BarberTipsInfo`. Only the amount is
 * required, and the barber id may be absent or null. Any other keys are skipped, and output always
 * holds both keys.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CartResponse_BarberTipsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.BarberTipsInfo>() {
    private val options = Options.of("barberId", "amount")

    /**
     * The adapter is typed nullable so that a tip may have no barber id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "barberId")

    private val amountAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "amount")

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(CartResponse.BarberTipsInfo)")
        }
    }

    override fun fromJson(reader: JsonReader): CartResponse.BarberTipsInfo {
        var barberId: String? = null
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"amount":200} yields barberId = null, while {"barberId":"b1"}
                // fails with `missingProperty` for "amount" once the object has been read.
                0 -> barberId = stringAdapter.fromJson(reader) // CanBeNull
                1 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartResponse.BarberTipsInfo(
            barberId = barberId,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartResponse.BarberTipsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always passed to the writer, with `barberId` first. A null id is handed to
        // the nullable adapter.
        writer.beginObject()
        writer.name("barberId")
        stringAdapter.toJson(writer, value_.barberId)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
