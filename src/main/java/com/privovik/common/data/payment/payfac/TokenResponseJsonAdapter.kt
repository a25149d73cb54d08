/*
 * Reads and writes TokenResponse as a JSON object with a type key and a token key. The type value
 * goes through the TokenType adapter and the token through a String adapter, both fetched from the
 * supplied Moshi. Reading accepts keys in any order, skips unknown keys, and rejects a null or
 * absent value for either key with a JsonDataException.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "token")

    private val typeAdapter: JsonAdapter<TokenType> = moshi.adapter(
            TokenType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): TokenResponse {
        reader.beginObject()
        var type: TokenType? = null
        var token: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }

                1 -> {
                    token = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values are checked only after the object closes, so a reply lacking token fails
        // here even if type was read.
        return TokenResponse(
                type = type ?:
                        throw Util.missingProperty("type", "type", reader),
                token = token ?:
                        throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
        // Writing a null response is refused; a nullSafe() wrapper is needed to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenResponse)"
    }
}
