/*
 * Reads and writes AuthCodePhoneResponse as a JSON object with customerId and phone. Both keys are
 * required. A JSON null fails while that key is being read, a missing key fails after endObject,
 * and unknown keys are skipped. One String adapter serves both fields, and toJson writes them in
 * the fixed order customerId then phone.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class AuthCodePhoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthCodePhoneResponse>() {
    /**
     * Positions 0 and 1 in this list match the when branches in fromJson.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("customerId", "phone")

    public val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "customerId")

    public override fun fromJson(reader: JsonReader): AuthCodePhoneResponse {
        reader.beginObject()
        var customerId: String? = null
        var phone: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "customerId",
                    "customerId", reader
                )
                1 -> phone = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "phone", "phone", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // customerId is checked before phone, so when both are missing the error names customerId.
        return AuthCodePhoneResponse(customerId ?: throw missingProperty(
            "customerId", "customerId", reader), phone ?: throw missingProperty(
            "phone", "phone", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AuthCodePhoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(AuthCodePhoneResponse)"
}
