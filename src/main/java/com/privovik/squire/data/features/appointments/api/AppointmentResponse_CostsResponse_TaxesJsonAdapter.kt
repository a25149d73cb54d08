/*
 * Reads and writes AppointmentResponse.CostsResponse.Taxes, an object with a required long total
 * and an optional list of TaxBreakdownItem entries. fromJson loops over the keys, uses
 * selectName's index to pick the adapter, and builds the object after endObject. total must be
 * present and non-null. breakdown may be absent or null, and in both cases it stays null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppointmentResponse_CostsResponse_TaxesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.CostsResponse.Taxes>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("total", "breakdown")

    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "total")
    /**
     * The type is built as a parameterized MutableList of TaxBreakdownItem, so Moshi returns its
     * collection adapter wrapping the element adapter it resolves for TaxBreakdownItem.
     */
    val breakdownAdapter: JsonAdapter<List<AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem::class.java,
        ),
        emptySet(),
        "breakdown",
    )
    override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Taxes {
        var total: Long? = null
        var nullableTypedList2: List<AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                }

                // breakdown has no null check, so a JSON null and a missing key both yield a null
                // list.
                1 -> nullableTypedList2 = this.breakdownAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only total is checked for absence; for example, {"total": 300} gives Taxes(total = 300,
        // breakdown = null).
        return AppointmentResponse.CostsResponse.Taxes(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            breakdown = nullableTypedList2,
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Taxes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("total")
            this.longAdapter.toJson(writer, value.total)
            writer.name("breakdown")
            this.breakdownAdapter.toJson(writer, value.breakdown)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.CostsResponse.Taxes")
        append(')')
    }
}
