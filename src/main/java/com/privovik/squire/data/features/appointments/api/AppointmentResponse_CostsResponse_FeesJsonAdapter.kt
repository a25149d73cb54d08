/*
 * Converts the fees part of the costs block between JSON and
 * AppointmentResponse.CostsResponse.Fees. It holds a nested breakdown object, which is delegated
 * to its own adapter, and a Long total. Both are required on read, unknown keys are skipped, and a
 * JSON null for either key throws. toJson writes breakdown first and total second.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponse_FeesJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppointmentResponse.CostsResponse.Fees>() {

    /**
     * Here breakdown is index 0 and total is index 1, which is the reverse of the discounts
     * adapter. The when branches below follow this list, not the other file.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("breakdown", "total")

    private val breakdownAdapter: JsonAdapter<AppointmentResponse.CostsResponse.Fees.Breakdown> =
        moshi.adapter(
            AppointmentResponse.CostsResponse.Fees.Breakdown::class.java,
            emptySet(),
            "breakdown"
        )

    private val totalAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "total")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse.Fees"})"

    override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Fees {
        var breakdown: AppointmentResponse.CostsResponse.Fees.Breakdown? = null
        var total: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once. An object that exists but is malformed fails
                // inside breakdownAdapter instead.
                0 -> breakdown = breakdownAdapter.fromJson(reader)
                    ?: throw unexpectedNull("breakdown", "breakdown", reader)

                1 -> total = totalAdapter.fromJson(reader)
                    ?: throw unexpectedNull("total", "total", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This skips an unknown key together with its whole value, so the reader stays
                    // lined up for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"total": 250, "breakdown": {...}} parses in either key order, while
        // {"total": 250} alone throws here, naming breakdown.
        return AppointmentResponse.CostsResponse.Fees(
            breakdown = breakdown ?: throw missingProperty("breakdown", "breakdown", reader),
            total = total ?: throw missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Fees?) {
        // Non-null values only. Nullable use needs the nullSafe() wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("breakdown")
        breakdownAdapter.toJson(writer, value.breakdown)
        writer.name("total")
        totalAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
