/*
 * Reads and writes PhotoResponse as a JSON object through Moshi's streaming API, mapping the JSON
 * names url and thumbnail onto displayUrl and thumbnailUrl. fromJson collects each matched value
 * into a local and skips unknown keys. Only after the object ends does it require that url was
 * seen, and the other three fields may be absent or null. toJson always emits all four names in a
 * fixed order, handing a null thumbnail, id or createdAt to the writer as a null value.
 */
package com.privovik.squire.data.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class PhotoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PhotoResponse>() {

    /**
     * Position in this list is the index returned by selectName and must match the branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of(
        "url",
        "thumbnail",

        "id",
        "createdAt"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "displayUrl")
    /**
     * This nullable adapter is reused for both thumbnail and id.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "thumbnailUrl")

    /**
     * Creating this requires the Moshi instance to provide a ZonedDateTime adapter, and that
     * adapter decides the date's text format.
     */
    private val zonedDateTimeAdapter = moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(), "createdAt")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PhotoResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): PhotoResponse {
        var displayUrl: String? = null
        var thumbnailUrl: String? = null

        var id: String? = null
        var createdAt: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Only url rejects a JSON null. Its error gives both the property name and the
                    // JSON name.
                    displayUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayUrl", "url", reader)
                }

                1 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    createdAt = zonedDateTimeAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhotoResponse(
            displayUrl = displayUrl ?: throw Util.missingProperty("displayUrl", "url", reader),
            thumbnailUrl = thumbnailUrl,

            id = id,
            createdAt = createdAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhotoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.displayUrl)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("createdAt")
        zonedDateTimeAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
