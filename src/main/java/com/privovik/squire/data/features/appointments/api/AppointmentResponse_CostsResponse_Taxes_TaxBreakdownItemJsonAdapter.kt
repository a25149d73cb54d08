/*
 * Maps AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem to and from a JSON object whose
 * one known key is addToPrice. fromJson walks the keys once, keeps addToPrice when it is seen, and
 * skips every other key. The item is constructed after the object closes. Nothing is required, so
 * an empty object {} produces an item with addToPrice null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppointmentResponse_CostsResponse_Taxes_TaxBreakdownItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("addToPrice")
    /**
     * Requesting the boxed Boolean class gives an adapter that reads a JSON null as null; the
     * primitive boolean adapter would reject it.
     */
    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "addToPrice")
    override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem {
        var addToPrice: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // true, false and null are all stored exactly as read. If the key repeats, the
                // last value wins.
                0 -> addToPrice = this.booleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem(addToPrice = addToPrice)
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("addToPrice")
            this.booleanAdapter.toJson(writer, value.addToPrice)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(78) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.CostsResponse.Taxes.TaxBreakdownItem")
        append(')')
    }
}
