/*
 * Reads and writes TokenRequest as a two-key JSON object, delegating the type value to a String
 * adapter and the data value to the CardData adapter obtained from the same Moshi instance.
 * Reading collects both keys in any order, skips unknown keys, and builds the request only after
 * the object closes, so a null or absent key fails with Moshi's JsonDataException. Writing emits
 * type before data.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRequest>() {
    /**
     * Indices follow this order: 0 is type, 1 is data, and -1 marks any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "type")

    private val cardDataAdapter: JsonAdapter<TokenRequest.CardData> =
        moshi.adapter(TokenRequest.CardData::class.java,
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): TokenRequest {
        reader.beginObject()
        var type: String? = null
        var data: TokenRequest.CardData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type", "type",
                            reader)
                }

                1 -> {
                    data = cardDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_", "data",
                            reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key keeps its last value; absence is reported here rather than inside the
        // loop.
        return TokenRequest(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenRequest?) {
        // Null input is rejected, so callers needing null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("data")
        cardDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenRequest)"
    }
}
