/*
 * Reads and writes ShopResponse.StaticMap as a JSON object with one required "url" string, using a
 * String adapter obtained from the given Moshi. When reading, an explicit null url fails at the
 * point it appears, and a missing url fails after the whole object has been read. Other keys are
 * skipped. Writing needs a non-null value and emits only the url key.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShopResponse_StaticMapJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.StaticMap>() {
    /**
     * Only index 0 exists, so selectName returns 0 for "url" and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    override fun fromJson(reader: JsonReader): ShopResponse.StaticMap {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    url =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"url":"a","x":1} the result is StaticMap(url = "a"). For {"x":1}, url stays null
        // and missingProperty throws.
        return ShopResponse.StaticMap(url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShopResponse.StaticMap?,
    ) {
        // Writing a null value fails; callers must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("ShopResponse.StaticMap")
            append(')')
        }
}
