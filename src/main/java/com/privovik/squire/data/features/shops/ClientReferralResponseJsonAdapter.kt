/*
 * Converts ClientReferralResponse to and from JSON with Moshi's streaming API. fromJson scans the
 * keys, keeps only id, skips any other key together with its value, and checks for id after the
 * closing brace.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ClientReferralResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientReferralResponse>() {

    private val options: Options = Options.of("id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "id")

    override fun toJson(writer: JsonWriter, value_: ClientReferralResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * An explicit null id throws unexpectedNull at the key, a missing id throws missingProperty
     * after endObject, and a repeated id keeps the last value.
     */
    override fun fromJson(reader: JsonReader): ClientReferralResponse {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClientReferralResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * Capacity 44 is the exact length of the label built below: 21 for the prefix, 22 for the type
     * name, 1 for the parenthesis.
     */
    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("ClientReferralResponse").append(')')
    }
}
