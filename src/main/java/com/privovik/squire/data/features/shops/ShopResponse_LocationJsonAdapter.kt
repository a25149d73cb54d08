/*
 * Converts a ShopResponse.Location between a JSON object and its Kotlin form, reading and writing
 * the keys "type" and "coordinates". The constructor gets one delegate adapter per field from the
 * given Moshi, and both fromJson and toJson pass each field's value through its delegate. Reading
 * needs "type" to be present and non-null. "coordinates" may be absent or null, and then it stays
 * null.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShopResponse_LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.Location>() {
    /**
     * selectName returns the position in this list: 0 for "type", 1 for "coordinates" and -1 for
     * any other key. The order here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    /**
     * The elements use the boxed Double because a generic List type argument cannot be the
     * primitive double.
     */
    private val coordinatesAdapter: JsonAdapter<List<Double>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Double::class.javaObjectType,
            ),
            emptySet(),
            "coordinates",
        )

    override fun fromJson(reader: JsonReader): ShopResponse.Location {
        var type: String? = null

        var coordinates: List<Double>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"type":"t","coordinates":[1.5,2.0],"x":3}, branch 0 sets type, branch 1 sets
            // the list, and "x" takes the -1 branch. If a key appears twice, the last value read
            // wins.
            when (reader.selectName(options)) {
                0 ->
                    type =
                        typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )
                // Here a JSON null is accepted and leaves coordinates null, just as a missing key
                // does.
                1 -> coordinates = coordinatesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A "type" that never appeared is only detected here, after the whole object has been
        // read.
        return ShopResponse.Location(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShopResponse.Location?,
    ) {
        // This adapter cannot write null. The message tells callers to wrap it with nullSafe()
        // instead.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("ShopResponse.Location")
            append(')')
        }
}
