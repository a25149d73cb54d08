/*
 * Reads and writes one tax entry of a service as
 * WaitingListAppointmentResponse.Service.ServiceTaxItem, an object with two required fields, id
 * and addToPrice. fromJson skips unknown keys and calls the constructor directly once the object
 * ends. toJson writes the same two keys back in the same order.
 */
package com.privovik.squire.data.features.appointments.waiting_lists.api

import com.privovik.squire.data.features.appointments.waiting_lists.api.WaitingListAppointmentResponse.Service.ServiceTaxItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingListAppointmentResponse_Service_ServiceTaxItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceTaxItem>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "addToPrice",
        )

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Boolean::class.java resolves to the primitive boolean type, in line with the non-null
     * addToPrice property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "addToPrice",
        )

    /**
     * A JSON null for either key fails at once through unexpectedNull. A missing key fails after
     * endObject through missingProperty, with id checked before addToPrice. Example:
     * {"addToPrice":true} fails because id is missing.
     */
    override fun fromJson(reader: JsonReader): ServiceTaxItem {
        var id: String? = null
        var addToPrice: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id =
                        idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )

                1 ->
                    addToPrice =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "addToPrice",
                                "addToPrice",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceTaxItem(
            id
                ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            addToPrice
                ?: throw Util.missingProperty(
                    "addToPrice",
                    "addToPrice",
                    reader,
                ),
        )
    }

    /**
     * Writes both keys every time, so this output carries id and addToPrice and passes the
     * missingProperty checks when read back.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ServiceTaxItem?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(
            writer,
            value.id,
        )
        writer.name("addToPrice")
        booleanAdapter.toJson(
            writer,
            value.addToPrice,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WaitingListAppointmentResponse.Service.ServiceTaxItem)"
}
