/*
 * Reads and writes the morning, afternoon and evening slot lists of a barber day for Moshi. All
 * three keys share one list adapter, which decodes each element with the Moshi instance's adapter
 * for BarberAvailabilityTimeResponse. Decoding skips unknown keys, rejects explicit nulls and
 * requires all three lists before building the object. Encoding writes them in that fixed order.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BarberAvailabilityDayResponse_BarberAvailabilityTimesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("morning", "afternoon", "evening")
    /**
     * One adapter serves all three keys because they share an element type. The field name passed
     * here only labels Moshi's error messages, so morning stands for all three.
     */
    private val listAdapter: JsonAdapter<List<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse::class.java),
            emptySet(), "morning"
        )

    override fun fromJson(reader: JsonReader): BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse {
        reader.beginObject()
        var morning: List<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>? = null
        var afternoon: List<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>? = null
        var evening: List<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>? = null
        // Keys may arrive in any order, and a repeated key keeps the last list read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> morning = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("morning", "morning", reader)

                1 -> afternoon = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("afternoon", "afternoon", reader)

                2 -> evening = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("evening", "evening", reader)
            }
        }
        reader.endObject()
        // An empty list is accepted, and only an absent key fails. A day with no evening slots
        // must therefore still send evening as an empty array.
        if (morning == null) {
            throw Util.missingProperty("morning", "morning", reader)
        }
        if (afternoon == null) {
            throw Util.missingProperty("afternoon", "afternoon", reader)
        }
        if (evening == null) {
            throw Util.missingProperty("evening", "evening", reader)
        }
        return BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse(
            morning,
            afternoon,
            evening
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse?
    ) {
        // A null value throws; use nullSafe to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("morning")
        listAdapter.toJson(writer, value.morning)
        writer.name("afternoon")
        listAdapter.toJson(writer, value.afternoon)
        writer.name("evening")
        listAdapter.toJson(writer, value.evening)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 83 matches the label's length.
        return buildString(83) {
            append("GeneratedJsonAdapter(BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse)")
        }
    }
}
