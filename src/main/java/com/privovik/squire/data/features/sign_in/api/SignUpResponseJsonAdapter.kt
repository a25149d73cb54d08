/*
 * Converts SignUpResponse to and from a JSON object through Moshi, passing the token to a String
 * adapter and the user to the SignUpResponse.AuthUser adapter. While reading, keys may arrive in
 * any order and are kept in nullable locals until the closing brace. Only then is the response
 * built, so it is never created with a field missing.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class SignUpResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignUpResponse>() {
    /**
     * In fromJson, selectName yields 0 for token and 1 for user, so this order and the when
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "user",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )

    private val authUserAdapter: JsonAdapter<SignUpResponse.AuthUser> = moshi.adapter(
        SignUpResponse.AuthUser::class.java,
        emptySet(),
        "user",
    )

    override fun fromJson(reader: JsonReader): SignUpResponse {
        var token: String? = null
        var authUser: SignUpResponse.AuthUser? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for either key throws unexpectedNull immediately, and a key never seen
            // throws missingProperty after endObject. Unmatched keys return -1 with the name still
            // unread, which is why skipName comes before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token",
                        "token",
                        reader,
                    )
                }
                1 -> {
                    authUser = authUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user",
                        "user",
                        reader,
                    )
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignUpResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            user = authUser ?: throw Util.missingProperty("user", "user", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SignUpResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("user")
        authUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignUpResponse)"
}
