/*
 * Moshi adapter that reads and writes a HomeShopsResponse object through three delegate adapters,
 * which are built once in the constructor and reused on every call. fromJson walks the object's
 * names once and hands each known value to the delegate for that field. It builds the response
 * only after the closing brace. toJson writes the same three names, in a fixed order, through the
 * same delegates.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * "message" is required; "brand" and "shops" may be null or absent.
 */
class HomeShopsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeShopsResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the cases 0, 1 and 2 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "brand", "shops")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableBrandResponseAdapter: JsonAdapter<BrandResponse?> =
        moshi.adapter(BrandResponse::class.java, emptySet(), "brand")

    private val nullableListOfShopResponseAdapter: JsonAdapter<List<ShopResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ShopResponse::class.java), emptySet(), "shops")

    override fun fromJson(reader: JsonReader): HomeShopsResponse {
        var message: String? = null
        var brand: BrandResponse? = null
        var shops: List<ShopResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once; a repeated "message" key simply overwrites the
                // earlier value.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                // Brand and shops stay null both for an explicit null and for a missing key, so
                // the result cannot tell the two apart.
                1 -> brand = nullableBrandResponseAdapter.fromJson(reader)
                2 -> shops = nullableListOfShopResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required check waits until here, so a missing "message" is reported only after the
        // whole object, unknown keys included, has been consumed.
        reader.endObject()

        return HomeShopsResponse(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            brand = brand,
            shops = shops,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: HomeShopsResponse?,
    ) {
        // Called directly with null this throws rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three names are written on every call; whether a null brand or shops appears as null
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("brand")
        nullableBrandResponseAdapter.toJson(writer, value.brand)
        writer.name("shops")
        nullableListOfShopResponseAdapter.toJson(writer, value.shops)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeShopsResponse)"
}
