/*
 * Converts AppointmentResponse.CostsResponse.Services to and from a JSON object holding three long
 * totals, using Moshi's streaming reader and writer. fromJson matches each key against a prebuilt
 * Options table and reads its value through one shared Long adapter. Each value waits in a
 * nullable local until the object closes, and only then is Services built. A null or absent key
 * aborts the read with an exception from Util, and unknown keys are skipped. toJson writes the
 * three keys back in a fixed order.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppointmentResponse_CostsResponse_ServicesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.CostsResponse.Services>() {
    /**
     * Key order fixes the indices selectName returns: 0 for totalWithTaxes, 1 for
     * totalWithoutTaxes and 2 for totalTaxes. Reordering the keys without renumbering the when
     * branches would swap fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("totalWithTaxes", "totalWithoutTaxes", "totalTaxes")

    /**
     * One primitive long adapter serves all three fields. The last argument only names the
     * property in Moshi's error messages.
     */
    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "totalWithTaxes")
    override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Services {
        var totalWithTaxes: Long? = null
        var totalWithoutTaxes: Long? = null
        var totalTaxes: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, as soon as it is read, rather than
                    // when Services is constructed.
                    totalWithTaxes =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalWithTaxes", "totalWithTaxes", reader)
                }
                1 -> {
                    totalWithoutTaxes =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalWithoutTaxes", "totalWithoutTaxes", reader)
                }
                2 -> {
                    totalTaxes =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalTaxes", "totalTaxes", reader)
                }
                -1 -> {
                    // A key not in options is consumed together with its whole value, so nested
                    // objects or arrays under unknown keys are passed over.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only after endObject, once the whole object has been consumed.
        // A key repeated in the input keeps its last value.
        return AppointmentResponse.CostsResponse.Services(
            totalWithTaxes = totalWithTaxes ?: throw Util.missingProperty("totalWithTaxes", "totalWithTaxes", reader),
            totalWithoutTaxes = totalWithoutTaxes ?: throw Util.missingProperty("totalWithoutTaxes", "totalWithoutTaxes", reader),
            totalTaxes = totalTaxes ?: throw Util.missingProperty("totalTaxes", "totalTaxes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Services?) {
        if (value == null) {
            // A null value is refused here; wrapping the adapter with nullSafe() makes it emit
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("totalWithTaxes")
            this.longAdapter.toJson(writer, value.totalWithTaxes)
            writer.name("totalWithoutTaxes")
            this.longAdapter.toJson(writer, value.totalWithoutTaxes)
            writer.name("totalTaxes")
            this.longAdapter.toJson(writer, value.totalTaxes)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.CostsResponse.Services")
        append(')')
    }
}
