/*
 * Converts SignInResponse to and from a JSON object through Moshi, handing the token to a String
 * adapter and the user to an AuthUser adapter. fromJson accepts keys in any order and holds them
 * in nullable locals, then builds the response only after the object closes. A JSON null or an
 * absent field therefore raises a JsonDataException instead of producing a half-filled response.
 * toJson always writes token first, then user.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class SignInResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignInResponse>() {
    /**
     * selectName in fromJson returns 0 for token and 1 for user, so reordering these names means
     * changing the when branches too.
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

    private val authUserAdapter: JsonAdapter<SignInResponse.AuthUser> = moshi.adapter(
        SignInResponse.AuthUser::class.java,
        emptySet(),
        "user",
    )

    override fun fromJson(reader: JsonReader): SignInResponse {
        var token: String? = null

        var authUser: SignInResponse.AuthUser? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key makes selectName return -1 and leaves the name unread, so the else
            // branch consumes both the name and the value. For example, an extra "expires" key is
            // ignored. A repeated key overwrites the earlier value.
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

        return SignInResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            user = authUser ?: throw Util.missingProperty("user", "user", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SignInResponse?,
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

    override fun toString(): String = "GeneratedJsonAdapter(SignInResponse)"
}
