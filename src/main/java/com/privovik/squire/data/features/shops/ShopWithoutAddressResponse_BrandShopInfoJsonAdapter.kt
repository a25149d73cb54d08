/*
 * Converts ShopWithoutAddressResponse.BrandShopInfo to and from a JSON object with the single key
 * overrideBookingLink. fromJson records in a one-bit mask whether that key was seen. If it was,
 * fromJson calls the constructor with the value read; otherwise it calls a cached synthetic
 * constructor so that the property's default applies. toJson always writes the key.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShopWithoutAddressResponse_BrandShopInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopWithoutAddressResponse.BrandShopInfo>() {
    /**
     * Index 0 from this table is the only one fromJson acts on; every other key is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("overrideBookingLink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "overrideBookingLink")

    /**
     * Caches the synthetic constructor on first use; the volatile field makes a stored constructor
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ShopWithoutAddressResponse.BrandShopInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShopWithoutAddressResponse.BrandShopInfo)"

    override fun fromJson(reader: JsonReader): ShopWithoutAddressResponse.BrandShopInfo {
        reader.beginObject()
        var overrideBookingLink: String? = null
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    overrideBookingLink = stringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2. The value is stored without a null check,
                    // and the bit is cleared even if the adapter returned null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // -2 means the key was present, so the value read replaces the default.
        return if (mask0 == -2) {
            // Every property with a default value was read
            ShopWithoutAddressResponse.BrandShopInfo(
                overrideBookingLink = overrideBookingLink,
            )
        } else {
            // Reflection fallback
            val localConstructor = constructorRef ?: ShopWithoutAddressResponse.BrandShopInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // Here mask0 is -1, so its set bit 0 tells the constructor to ignore the null passed
            // for overrideBookingLink and use the default. The marker slot takes null.
            localConstructor.newInstance(
                overrideBookingLink,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes the property through the String adapter, whatever value it holds.
     */
    override fun toJson(writer: JsonWriter, value_: ShopWithoutAddressResponse.BrandShopInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("overrideBookingLink")
        stringAdapter.toJson(writer, value_.overrideBookingLink)
        writer.endObject()
    }
}
