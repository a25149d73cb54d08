/*
 * Reads and writes one ShopAvailabilityTimeResponse slot with Moshi, with delegates for the
 * timestamp, the availability flag and the list of barber id strings. fromJson collects the three
 * fields in any key order and skips unknown keys. It builds the slot only if all three fields are
 * present and non-null. toJson emits time, available and barberIds in that order. The day and
 * times adapters decode their slot lists element by element through Moshi's adapter for this
 * class.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime
import com.squareup.moshi.Types

class ShopAvailabilityDayResponse_ShopAvailabilityTimeResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>() {
    /**
     * This order fixes the indices 0, 1 and 2 used by the branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "time", "available", "barberIds")

    /**
     * ZonedDateTime needs an adapter registered on the Moshi passed in; the parsed offset or zone
     * is kept until toShopTimeInfo converts it.
     */
    val timeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
        emptySet(), "time")

    val availableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "available")

    val barberIdsAdapter:
            JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "barberIds")

    override fun fromJson(reader: JsonReader): ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse {
        var time: ZonedDateTime? = null
        // The type is Boolean? rather than Boolean so that an absent available key is caught
        // instead of silently becoming false.
        var available: Boolean? = null
        var barberIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)
                }
                1 -> {
                    available = availableAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("available", "available",
                        reader)
                }
                2 -> {
                    barberIds = barberIdsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("barberIds", "barberIds",
                    reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only time and available is read to its end and then fails
        // here on barberIds.
        return ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse(
            time = time ?: throw Util.missingProperty("time", "time",
                reader), available = available
                        ?: throw Util.missingProperty("available", "available",
                    reader), barberIds = barberIds ?: throw Util.missingProperty("barberIds",
            "barberIds", reader)
        )
    }

    /**
     * Keys are written in a fixed order whatever order they were read in, so a read-then-write
     * round trip may reorder keys and drops unknown ones.
     */
    override fun toJson(writer: JsonWriter, value_: ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("available")
        availableAdapter.toJson(writer, value_.available)
        writer.name("barberIds")
        barberIdsAdapter.toJson(writer, value_.barberIds)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse)"
}
