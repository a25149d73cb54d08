/*
 * Converts one shop entry of the search JSON to and from ShopResponse with Moshi's streaming API.
 * fromJson matches keys against a fixed options table, keeps the values in nullable locals and
 * skips keys it does not know. After the object ends it builds the shop, failing if id or name
 * never appeared. toJson writes the four keys in the same fixed order.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ProfessionalSearchResponse_ShopResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfessionalSearchResponse.ShopResponse>() {
    /**
     * The order here must match the when cases; the address keys are single literal keys
     * containing a dot.
     */
    private val options = JsonReader.Options.of("id", "name", "address.city", "address.state")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by city and state, both of which may be null.
     */
    private val addressAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "addressCity")

    override fun fromJson(reader: JsonReader): ProfessionalSearchResponse.ShopResponse {
        var id: String? = null
        var name: String? = null
        var addressCity: String? = null
        var addressState: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // name reuses the id adapter because both are required strings.
                1 -> name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> addressCity = addressAdapter.fromJson(reader)
                3 -> addressState = addressAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is skipped first, then its whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"id":"s1","name":"Main"} gives a shop with null city and state, while
        // leaving out name throws missingProperty.
        return ProfessionalSearchResponse.ShopResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            addressCity = addressCity,
            addressState = addressState,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProfessionalSearchResponse.ShopResponse?,
    ) {
        // Null cannot be written directly; it needs a null-safe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("address.city")
        addressAdapter.toJson(writer, value.addressCity)
        writer.name("address.state")
        addressAdapter.toJson(writer, value.addressState)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ProfessionalSearchResponse.ShopResponse")
        append(')')
    }
}
