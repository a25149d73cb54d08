/*
 * Reads and writes InstagramPhotoResponse as a JSON object through Moshi's streaming API. fromJson
 * matches each name against a fixed options table by index and keeps values in locals. Only after
 * the object closes does it check that every field arrived and build the response. toJson writes
 * the three fields in a fixed order, so its output reads back through fromJson.
 */
package com.privovik.squire.data.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstagramPhotoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InstagramPhotoResponse>() {

    /**
     * Index order here must match the branch numbers in fromJson: 0 displayUrl, 1 thumbnailUrl, 2
     * caption.
     */
    private val options = JsonReader.Options.of(
        "displayUrl",
        "thumbnailUrl",

        "caption"
    )
    /**
     * One non-null string adapter is shared by all three fields. The last argument is the field
     * name Moshi uses when reporting lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "displayUrl")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "InstagramPhotoResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): InstagramPhotoResponse {
        var displayUrl: String? = null
        var thumbnailUrl: String? = null

        var caption: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws here at once, before the missing-property check
                // after the loop is reached.
                0 -> {
                    displayUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayUrl", "displayUrl", reader)
                }

                1 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
                }

                2 -> {
                    caption = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("caption", "caption", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InstagramPhotoResponse(
            displayUrl = displayUrl ?: throw Util.missingProperty("displayUrl", "displayUrl", reader),
            thumbnailUrl = thumbnailUrl
                ?: throw Util.missingProperty("thumbnailUrl", "thumbnailUrl", reader),

            caption = caption ?: throw Util.missingProperty("caption", "caption", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InstagramPhotoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayUrl")
        stringAdapter.toJson(writer, value_.displayUrl)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)

        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.endObject()
    }
}
