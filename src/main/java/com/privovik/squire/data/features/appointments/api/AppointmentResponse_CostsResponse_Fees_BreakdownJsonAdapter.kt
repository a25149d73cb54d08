/*
 * Converts the fee breakdown, two required Long fees, between JSON and
 * AppointmentResponse.CostsResponse.Fees.Breakdown. Both fields are read and written through one
 * shared Long adapter. Reading accepts the keys in any order, skips unknown keys, and rejects both
 * a JSON null and a missing key. Writing always emits customerBookingFee and then waitingListFee.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponse_Fees_BreakdownJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppointmentResponse.CostsResponse.Fees.Breakdown>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("customerBookingFee", "waitingListFee")

    /**
     * This single adapter serves both fields, since both are plain Long values with no qualifiers.
     * The name passed here is the first field's, but lookup still happens only once, in the
     * constructor.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "customerBookingFee")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse.Fees.Breakdown"})"

    override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Fees.Breakdown {
        var customerBookingFee: Long? = null
        var waitingListFee: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is customerBookingFee and index 1 is waitingListFee, matching the order
                // in options. Swapping either list would swap the two fees without any error.
                0 -> customerBookingFee = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("customerBookingFee", "customerBookingFee", reader)

                1 -> waitingListFee = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("waitingListFee", "waitingListFee", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is still unread after selectName, so it must be skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"customerBookingFee": 99, "waitingListFee": 0} gives 99 and 0. Zero is
        // accepted, because only null is treated as absent.
        return AppointmentResponse.CostsResponse.Fees.Breakdown(
            customerBookingFee = customerBookingFee ?: throw missingProperty(
                "customerBookingFee",
                "customerBookingFee",
                reader
            ),
            waitingListFee = waitingListFee
                ?: throw missingProperty("waitingListFee", "waitingListFee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Fees.Breakdown?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerBookingFee")
        longAdapter.toJson(writer, value.customerBookingFee)
        writer.name("waitingListFee")
        // Both values are written as numbers by the same adapter that reads them back.
        longAdapter.toJson(writer, value.waitingListFee)
        writer.endObject()
    }
}
