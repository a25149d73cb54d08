/*
 * Reads and writes ShopAvailabilityDayResponse with Moshi, using one delegate adapter per property
 * taken from the Moshi passed to the constructor. fromJson walks the object once and matches each
 * key against options by index. It hands each value to the matching delegate and builds the
 * response only after the object is closed and every property has been seen. toJson writes the
 * four properties in a fixed order through the same delegates. The class name is the one Moshi
 * looks up for a @JsonClass type.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate
import com.squareup.moshi.Types

class ShopAvailabilityDayResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ShopAvailabilityDayResponse>() {
    /**
     * selectName returns the index of a name in this list, so this order must match branches 0 to
     * 3 in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "day",
        "suggestedTimes",
        "times",
        "availability"
    )

    /**
     * The delegate is resolved at construction, so the Moshi instance must already have an adapter
     * for LocalDate.
     */
    val dayAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        emptySet(), "day")

    /**
     * The parameterized type List<ShopAvailabilityTimeResponse> makes each element decode through
     * Moshi's adapter for the slot class.
     */
    val suggestedTimesAdapter:
            JsonAdapter<List<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse::class.java), emptySet(),
            "suggestedTimes")

    val timesAdapter:
            JsonAdapter<ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse> =
        moshi.adapter(ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse::class.java,
            emptySet(), "times")

    val availabilityAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "availability")

    override fun fromJson(reader: JsonReader): ShopAvailabilityDayResponse {
        // Each property starts as null so that, after the loop, a key that never appeared can be
        // told apart from one that did.
        var day: LocalDate? = null
        var suggestedTimes:
                List<ShopAvailabilityDayResponse.ShopAvailabilityTimeResponse>? = null
        var times: ShopAvailabilityDayResponse.ShopAvailabilityTimesResponse? = null
        var availability: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value. An
            // explicit JSON null fails at once with an error naming the property.
            when (reader.selectName(options)) {
                0 -> {
                    day = dayAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("day", "day", reader)
                }
                1 -> {
                    suggestedTimes = suggestedTimesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("suggestedTimes", "suggestedTimes",
                                    reader)
                }
                2 -> {
                    times = timesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("times", "times", reader)
                }
                3 -> {
                    availability = availabilityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availability", "availability", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property still null here never appeared in the object, and the first such one, in
        // constructor order, fails the read with a missing-property error.
        return ShopAvailabilityDayResponse(
                day = day ?: throw Util.missingProperty("day", "day", reader),
                suggestedTimes = suggestedTimes ?: throw Util.missingProperty("suggestedTimes",
                        "suggestedTimes", reader), times = times ?: throw Util.missingProperty("times",
                "times", reader), availability = availability ?: throw Util.missingProperty("availability", "availability", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ShopAvailabilityDayResponse?) {
        // A null value is refused rather than written as JSON null; a caller that needs null has
        // to wrap the adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        dayAdapter.toJson(writer, value_.day)
        writer.name("suggestedTimes")
        suggestedTimesAdapter.toJson(writer, value_.suggestedTimes)
        writer.name("times")
        timesAdapter.toJson(writer, value_.times)
        writer.name("availability")
        availabilityAdapter.toJson(writer, value_.availability)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShopAvailabilityDayResponse)"

}
