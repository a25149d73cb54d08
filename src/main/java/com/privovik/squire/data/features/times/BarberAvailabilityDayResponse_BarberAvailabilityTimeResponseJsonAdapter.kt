/*
 * Reads and writes one barber time slot, a zoned time plus an available flag, for Moshi. Decoding
 * collects both fields, skips unknown keys and then requires both. Encoding writes time first,
 * then available.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

internal class BarberAvailabilityDayResponse_BarberAvailabilityTimeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>() {
    /**
     * Index 0 is time and index 1 is available, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "available")
    private val timeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "time")
    private val availableAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "available")

    override fun fromJson(reader: JsonReader): BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse {
        reader.beginObject()
        var time: ZonedDateTime? = null
        var available: Boolean? = null
        // A repeated key overwrites the earlier value, and a JSON null for either field throws
        // unexpectedNull.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> time = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)

                1 -> available =
                    availableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
            }
        }
        reader.endObject()
        // The presence checks run only after the object is consumed, so a slot missing either key
        // throws missingProperty naming it.
        if (time == null) {
            throw Util.missingProperty("time", "time", reader)
        }
        if (available == null) {
            throw Util.missingProperty("available", "available", reader)
        }
        return BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse(
            time,
            available
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse?
    ) {
        // Null values are rejected; wrap the adapter with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("available")
        availableAdapter.toJson(writer, value.available)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 82 matches the label's length.
        return buildString(82) {
            append("GeneratedJsonAdapter(BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse)")
        }
    }
}
