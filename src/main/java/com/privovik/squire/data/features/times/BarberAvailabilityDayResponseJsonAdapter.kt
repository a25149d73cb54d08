/*
 * Reads and writes BarberAvailabilityDayResponse as JSON for Moshi. fromJson walks the object once
 * and keeps each known field in a nullable local. After the object closes, it checks that all four
 * were present and builds the result. toJson writes the four fields in a fixed order. Field values
 * go through adapters fetched from the Moshi instance once, in the constructor, so dates and
 * nested types decode with whatever that instance has registered.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate

internal class BarberAvailabilityDayResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BarberAvailabilityDayResponse>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("day", "suggestedTimes", "times", "availability")
    private val dayAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(), "day")
    private val suggestedTimesAdapter: JsonAdapter<List<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                java.util.List::class.java,
                BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse::class.java
            ), emptySet(), "suggestedTimes"
        )
    private val timesAdapter: JsonAdapter<BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse> =
        moshi.adapter(BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse::class.java, emptySet(), "times")
    private val availabilityAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "availability")

    override fun fromJson(reader: JsonReader): BarberAvailabilityDayResponse {
        reader.beginObject()
        var day: LocalDate? = null
        var suggestedTimes: List<BarberAvailabilityDayResponse.BarberAvailabilityTimeResponse>? = null
        var times: BarberAvailabilityDayResponse.BarberAvailabilityTimesResponse? = null
        var availability: Double? = null
        // Keys may come in any order, and a key seen twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys give -1 and are skipped together with their value, so extra
                    // server fields do no harm.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a known key throws at once, naming the field.
                0 -> day = dayAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("day", "day", reader)

                1 -> suggestedTimes = suggestedTimesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("suggestedTimes", "suggestedTimes", reader)

                2 -> times = timesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("times", "times", reader)

                3 -> availability = availabilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availability", "availability", reader)
            }
        }
        reader.endObject()
        // These checks run after endObject, so an absent key is reported only once the whole
        // object has been read.
        if (day == null) {
            throw Util.missingProperty("day", "day", reader)
        }
        if (suggestedTimes == null) {
            throw Util.missingProperty("suggestedTimes", "suggestedTimes", reader)
        }
        if (times == null) {
            throw Util.missingProperty("times", "times", reader)
        }
        if (availability == null) {
            throw Util.missingProperty("availability", "availability", reader)
        }
        return BarberAvailabilityDayResponse(
            day,
            suggestedTimes,
            times,
            availability
        )
    }

    override fun toJson(writer: JsonWriter, value: BarberAvailabilityDayResponse?) {
        // Writing a null value throws; a caller that must write null has to use the adapter's
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("day")
        dayAdapter.toJson(writer, value.day)
        writer.name("suggestedTimes")
        suggestedTimesAdapter.toJson(writer, value.suggestedTimes)
        writer.name("times")
        timesAdapter.toJson(writer, value.times)
        writer.name("availability")
        availabilityAdapter.toJson(writer, value.availability)
        writer.endObject()
    }

    override fun toString(): String {
        // The buffer capacity equals the 51-character length of the label.
        return buildString(51) { append("GeneratedJsonAdapter(BarberAvailabilityDayResponse)") }
    }
}
