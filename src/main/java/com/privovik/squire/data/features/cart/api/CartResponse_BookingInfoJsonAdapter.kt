/*
 * Converts the booking details of a cart between JSON and `CartResponse.BookingInfo`, which here
 * holds only a cancel-before time. Since no property is required, any well-formed object gives a
 * result. Unknown keys are skipped.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.privovik.common.time.UtcDateTime

class CartResponse_BookingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.BookingInfo?>() {

    /**
     * "canCancelBefore" is the only key this adapter knows, at index 0.
     */
    private val options = Options.of("canCancelBefore")

    private val timeAdapter: JsonAdapter<UtcDateTime?> = moshi.adapter(UtcDateTime::class.java, emptySet(), "canCancelBefore")

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(CartResponse.BookingInfo)")
        }
    }

    override fun fromJson(reader: JsonReader): CartResponse.BookingInfo {
        var canCancelBefore: UtcDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The time is stored as read, null included, with no check. So {} and
                // {"canCancelBefore":null} both produce `BookingInfo(null)`.
                0 -> canCancelBefore = timeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartResponse.BookingInfo(canCancelBefore)
    }

    /**
     * Only the object itself must be non-null. A null `canCancelBefore` is still passed to
     * `timeAdapter`.
     */
    override fun toJson(writer: JsonWriter, value_: CartResponse.BookingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canCancelBefore")
        timeAdapter.toJson(writer, value_.canCancelBefore)
        writer.endObject()
    }
}
