/*
 * Reads and writes AuthCodeEmailResponse as a JSON object with customerId and email. Both keys are
 * required. A JSON null fails while that key is being read, a missing key fails after endObject,
 * and unknown keys are skipped. One String adapter serves both fields, and toJson writes them in
 * the fixed order customerId then email.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class AuthCodeEmailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthCodeEmailResponse>() {
    /**
     * Positions 0 and 1 in this list match the when branches in fromJson.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("customerId", "email")

    public val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "customerId")

    public override fun fromJson(reader: JsonReader): AuthCodeEmailResponse {
        reader.beginObject()
        var customerId: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "customerId", "customerId", reader
                )
                1 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "email", "email", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // customerId is checked before email, so when both are missing the error names customerId.
        return AuthCodeEmailResponse(customerId ?: throw missingProperty(
            "customerId", "customerId", reader),
            email ?: throw missingProperty("email", "email", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AuthCodeEmailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(AuthCodeEmailResponse)"
}
