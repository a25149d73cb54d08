/*
 * Moshi adapter for TokenRefreshResponse. fromJson walks one JSON object, reads the "token" field
 * through the String adapter, skips every other field and builds the response only after the
 * object ends. toJson writes an object holding just that field.
 */
package com.privovik.common.network.authenticator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenRefreshResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TokenRefreshResponse>() {
    /**
     * selectName returns each name's index in this list, so index 0 here must match the 0 branch
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    /**
     * Produces "GeneratedJsonAdapter(TokenRefreshResponse)".
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter").append('(').append("TokenRefreshResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenRefreshResponse {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once instead of leaving token unset. If the key
                // appears twice, the later value wins.
                0 -> token = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("token", "token", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested objects included, must be skipped
                    // to keep the reader positioned at the next field.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the object had no "token" key, token is still null here and missingProperty is
        // thrown, e.g. for {}.
        return TokenRefreshResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenRefreshResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
