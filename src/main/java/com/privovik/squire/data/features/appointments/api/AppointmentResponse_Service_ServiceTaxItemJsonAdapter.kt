/*
 * Converts AppointmentResponse.Service.ServiceTaxItem to and from a JSON object with a required
 * string id and an optional boolean addToPrice. fromJson walks the keys once, stores id and
 * addToPrice in locals and skips anything else, then builds the item after endObject. For example,
 * {"id": "a"} gives an item with addToPrice null. {"addToPrice": true} fails because id is
 * missing.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppointmentResponse_Service_ServiceTaxItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.Service.ServiceTaxItem>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "addToPrice")
    val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Looked up with the boxed Boolean class, so a JSON null reads as null rather than failing.
     */
    val addToPriceAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "addToPrice")
    override fun fromJson(reader: JsonReader): AppointmentResponse.Service.ServiceTaxItem {
        var id: String? = null
        var addToPrice: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id is rejected immediately; an absent id is caught only at construction.
                0 -> id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> addToPrice = this.addToPriceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }        }
        reader.endObject()
        // addToPrice is passed through exactly as read, null included.
        return AppointmentResponse.Service.ServiceTaxItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            addToPrice = addToPrice,
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.Service.ServiceTaxItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.idAdapter.toJson(writer, value.id)
            writer.name("addToPrice")
            this.addToPriceAdapter.toJson(writer, value.addToPrice)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.Service.ServiceTaxItem")
        append(')')
    }
}
