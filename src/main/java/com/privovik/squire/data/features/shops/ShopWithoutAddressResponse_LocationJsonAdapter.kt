/*
 * Converts ShopWithoutAddressResponse.Location to and from a JSON object with the keys type and
 * coordinates. No property has a default to track, so fromJson always calls the constructor
 * directly, without a mask or reflection. toJson writes both keys in a fixed order.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class ShopWithoutAddressResponse_LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopWithoutAddressResponse.Location>() {
    /**
     * Index 0 is type and index 1 is coordinates, and the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Requests a list of boxed Double values so that Moshi supplies its collection adapter for
     * coordinates.
     */
    private val coordinatesAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

    override fun toString(): String = "GeneratedJsonAdapter(ShopWithoutAddressResponse.Location)"

    override fun fromJson(reader: JsonReader): ShopWithoutAddressResponse.Location {
        reader.beginObject()
        var type: String? = null
        var coordinates: List<Double>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // type is required: a JSON null throws here, and a missing key throws when the
                    // object is built below.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }

                1 -> {
                    // coordinates may be missing or null, and in either case it stays null.
                    coordinates = coordinatesAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        return ShopWithoutAddressResponse.Location(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates,
        )
    }

    /**
     * A null Location is rejected; nullSafe must wrap the adapter for null to be written.
     */
    override fun toJson(writer: JsonWriter, value_: ShopWithoutAddressResponse.Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }
}
