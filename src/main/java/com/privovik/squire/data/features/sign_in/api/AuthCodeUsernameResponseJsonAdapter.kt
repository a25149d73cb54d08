/*
 * Reads and writes AuthCodeUsernameResponse, where only customerId is required. customerId goes
 * through a non-null String adapter and fails when it is null or missing. phone and email use a
 * nullable adapter, so a JSON null and a missing key both leave the property null. The JSON key
 * phone maps to phoneLast4 in both directions.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class AuthCodeUsernameResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthCodeUsernameResponse>() {
    public val options: JsonReader.Options = JsonReader.Options.of("customerId", "phone", "email")

    public val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "customerId")

    /**
     * Same String type as stringAdapter but nullable, so fromJson returns null for a JSON null
     * instead of throwing.
     */
    public val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phoneLast4")

    public override fun fromJson(reader: JsonReader): AuthCodeUsernameResponse {
        reader.beginObject()
        var customerId: String? = null
        var phoneLast4: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "customerId", "customerId", reader
                )
                // No null check here, so an explicit null and a missing key both give null.
                1 -> phoneLast4 = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only customerId can fail here; the two optional values are passed through as read,
        // possibly null.
        return AuthCodeUsernameResponse(customerId ?: throw missingProperty(
            "customerId", "customerId", reader),
            phoneLast4,
            email
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AuthCodeUsernameResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("phone")
        // A null phoneLast4 sends a null value after the name; whether the key stays in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.phoneLast4)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(AuthCodeUsernameResponse)"
}
