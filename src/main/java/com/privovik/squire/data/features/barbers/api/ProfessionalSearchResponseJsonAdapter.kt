/*
 * Reads and writes ProfessionalSearchResponse JSON with Moshi's streaming reader and writer.
 * fromJson walks the object's keys once and matches each against a fixed options table by index.
 * It holds the values in nullable locals, then builds the response and fails if a required field
 * never appeared. toJson writes all five keys in a fixed order, passing the strings to the string
 * adapters and the shops to a list adapter obtained from the same Moshi instance.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ProfessionalSearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfessionalSearchResponse>() {
    /**
     * The positions here are the case numbers in fromJson, so reordering these keys without
     * renumbering the branches would fill the wrong fields.
     */
    private val options = JsonReader.Options.of("id", "name", "shops", "photo.url", "photo.thumbnail")

    /**
     * Shared by id and name; a null result from it is turned into an unexpectedNull error by the
     * callers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val shopsAdapter =
        moshi.adapter<List<ProfessionalSearchResponse.ShopResponse>>(
            Types.newParameterizedType(List::class.java, ProfessionalSearchResponse.ShopResponse::class.java),
            emptySet(),
            "shops",
        )
    /**
     * Used for both optional photo fields, so a null read is stored as it is.
     */
    private val photoUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "photoUrl")

    override fun fromJson(reader: JsonReader): ProfessionalSearchResponse {
        // Null here means the key has not been seen yet, which lets the required fields be checked
        // after the loop.
        var id: String? = null
        var name: String? = null
        var shops: List<ProfessionalSearchResponse.ShopResponse>? = null
        var photoUrl: String? = null
        var photoThumbnail: String? = null

        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any key not listed, for
            // example an extra "rating" key.
            when (reader.selectName(options)) {
                // An id that is present but null fails here at once, while an absent id fails only
                // when the object is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> shops = shopsAdapter.fromJson(reader) ?: throw unexpectedNull("shops", "shops", reader)
                3 -> photoUrl = photoUrlAdapter.fromJson(reader)
                4 -> photoThumbnail = photoUrlAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing id, name or shops raise missingProperty; the two photo fields may stay null.
        return ProfessionalSearchResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            shops = shops ?: throw missingProperty("shops", "shops", reader),
            photoUrl = photoUrl,
            photoThumbnail = photoThumbnail,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProfessionalSearchResponse?,
    ) {
        // Null cannot be written directly; a caller that needs null output must use a null-safe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("shops")
        shopsAdapter.toJson(writer, value.shops)
        // Both photo keys are always written, even when their values are null.
        writer.name("photo.url")
        photoUrlAdapter.toJson(writer, value.photoUrl)
        writer.name("photo.thumbnail")
        photoUrlAdapter.toJson(writer, value.photoThumbnail)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ProfessionalSearchResponse")
        append(')')
    }
}
