/*
 * Reads and writes UsernameRequestCodeRequest as a JSON object with the single key username.
 * fromJson skips any other key. It rejects an explicit null as soon as it is read and a missing
 * username after the object is closed. toJson refuses a null request and otherwise writes the one
 * key.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class UsernameRequestCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UsernameRequestCodeRequest>() {
    public val options: JsonReader.Options = JsonReader.Options.of("username")

    public val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    public override fun fromJson(reader: JsonReader): UsernameRequestCodeRequest {
        reader.beginObject()
        var username: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "username", "username", reader
                )
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key, even
                    // when the value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throw runs after endObject, so a missing username is reported only once the
        // whole object has been consumed.
        return UsernameRequestCodeRequest(username ?: throw missingProperty(
            "username", "username", reader
        ))
    }

    public override fun toJson(writer: JsonWriter, value_: UsernameRequestCodeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        // Only username is written, so the output always has exactly one key.
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(UsernameRequestCodeRequest)"
}
