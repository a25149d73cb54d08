/*
 * Reads and writes the morning, afternoon and evening groups of slots with Moshi. A single list
 * delegate serves all three keys because they share the element type. fromJson matches each key by
 * index, decodes its list, and requires all three lists at the end; toJson writes them back in the
 * same order.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class ShopAvailabilityDayResponse_ShopAvailabilityTimesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "morning", "afternoon", "evening")

    /**
     * All three properties share this delegate; the "morning" name is only passed along with the
     * lookup, and the same delegate also decodes afternoon and evening.
     */
    val listAdapter:
            JsonAdapter<List<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse::class.java), emptySet(), "morning")

    override fun fromJson(reader: JsonReader): ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse {
        // All three start as null. A group that is present but empty arrives as an empty list, not
        // null, so it passes the final check.
        var morning: List<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>? = null
        var afternoon: List<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>? = null
        var evening: List<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index 0, 1 or 2 comes from the options order. A repeated key replaces the
            // earlier list, and a JSON null for a group fails immediately.
            when (reader.selectName(options)) {
                0 -> {
                    morning = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("morning", "morning", reader)
                }
                1 -> {
                    afternoon = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("afternoon", "afternoon", reader)
                }
                2 -> {
                    evening = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("evening", "evening", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, in constructor order morning, afternoon, evening; since
        // all three share one type, swapping two here would swap the groups without any error.
        return ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse(
            morning ?: throw Util.missingProperty("morning", "morning", reader),
            afternoon ?: throw Util.missingProperty("afternoon",
                "afternoon", reader), evening ?: throw Util.missingProperty("evening", "evening", reader)
        )
    }

    /**
     * Null values are refused; the output object has exactly these three keys, each holding an
     * array.
     */
    override fun toJson(writer: JsonWriter, value_: ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("morning")
        listAdapter.toJson(writer, value_.morning)
        writer.name("afternoon")
        listAdapter.toJson(writer, value_.afternoon)
        writer.name("evening")
        listAdapter.toJson(writer, value_.evening)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse)"
}
