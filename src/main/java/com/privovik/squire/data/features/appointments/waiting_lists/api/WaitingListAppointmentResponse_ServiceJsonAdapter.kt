/*
 * Converts one service entry of a waiting-list appointment between JSON and
 * WaitingListAppointmentResponse.Service, using sub-adapters fetched from Moshi once per adapter
 * instance. fromJson collects eleven keys into nullable locals and calls the Service constructor
 * directly, with no defaults path, so every parameter is passed explicitly. Seven properties are
 * required and fail on JSON null or absence. The other four are referenceId, desc, taxes and the
 * prepaid flag, and they may be null or missing. toJson writes the same eleven keys back, taking
 * the prepaid flag from requiresPrepaid.
 */
package com.privovik.squire.data.features.appointments.waiting_lists.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Duration

class WaitingListAppointmentResponse_ServiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaitingListAppointmentResponse.Service>() {
    /**
     * Branch numbers in fromJson are positions in this list; requiresPrepaid at index 10 fills the
     * local named isPrepaidOnly.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "referenceId",
            "name",
            "cost",
            "taxAmount",
            "costWithTaxes",
            "costWithoutTaxes",
            "duration",
            "desc",
            "taxes",
            "requiresPrepaid",
        )

    /**
     * Non-null string adapter shared by the required id and name; the nullable stringAdapter below
     * serves referenceId and desc.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "referenceId",
        )

    /**
     * One adapter for all four required amounts: cost, taxAmount, costWithTaxes and
     * costWithoutTaxes.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "cost",
        )

    private val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(
            Duration::class.java,
            emptySet(),
            "duration",
        )

    /**
     * Nullable list type, since branch 9 stores whatever this returns and taxes may be absent.
     * Elements go through the adapter Moshi resolves for ServiceTaxItem.
     */
    private val taxesAdapter: JsonAdapter<List<WaitingListAppointmentResponse.Service.ServiceTaxItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WaitingListAppointmentResponse.Service.ServiceTaxItem::class.java,
            ),
            emptySet(),
            "taxes",
        )

    /**
     * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean adapter, which fits the
     * nullable prepaid flag; Boolean::class.java would ask for the primitive one.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isPrepaidOnly",
        )

    /**
     * Duplicate keys keep their last value. A required key set to JSON null fails at once through
     * unexpectedNull, and one that never appears fails after endObject through missingProperty.
     * Arguments are checked in order, so an object lacking both name and cost reports name.
     */
    override fun fromJson(reader: JsonReader): WaitingListAppointmentResponse.Service {
        var id: String? = null
        var referenceId: String? = null
        var name: String? = null
        var cost: Long? = null
        var taxAmount: Long? = null
        var costWithTaxes: Long? = null
        var costWithoutTaxes: Long? = null
        var duration: Duration? = null
        var desc: String? = null
        var taxes: List<WaitingListAppointmentResponse.Service.ServiceTaxItem>? = null
        var isPrepaidOnly: Boolean? = null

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

                // Stored without a null check, like desc, taxes and the prepaid flag in branches 8
                // to 10.
                1 -> referenceId = stringAdapter.fromJson(reader)
                2 ->
                    name =
                        idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )

                3 ->
                    cost =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "cost",
                                "cost",
                                reader,
                            )

                4 ->
                    taxAmount =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "taxAmount",
                                "taxAmount",
                                reader,
                            )

                5 ->
                    costWithTaxes =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "costWithTaxes",
                                "costWithTaxes",
                                reader,
                            )

                6 ->
                    costWithoutTaxes =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "costWithoutTaxes",
                                "costWithoutTaxes",
                                reader,
                            )

                7 ->
                    duration =
                        durationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "duration",
                                "duration",
                                reader,
                            )

                8 -> desc = stringAdapter.fromJson(reader)
                9 -> taxes = taxesAdapter.fromJson(reader)
                // The requiresPrepaid key lands in isPrepaidOnly, which is passed as the last
                // constructor argument.
                10 -> isPrepaidOnly = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional call: argument order must match the Service constructor's parameter order,
        // which is separate from the order of the options table.
        return WaitingListAppointmentResponse.Service(
            id
                ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            referenceId,
            name
                ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),
            cost
                ?: throw Util.missingProperty(
                    "cost",
                    "cost",
                    reader,
                ),
            taxAmount
                ?: throw Util.missingProperty(
                    "taxAmount",
                    "taxAmount",
                    reader,
                ),
            costWithTaxes
                ?: throw Util.missingProperty(
                    "costWithTaxes",
                    "costWithTaxes",
                    reader,
                ),
            costWithoutTaxes
                ?: throw Util.missingProperty(
                    "costWithoutTaxes",
                    "costWithoutTaxes",
                    reader,
                ),
            duration
                ?: throw Util.missingProperty(
                    "duration",
                    "duration",
                    reader,
                ),
            desc,
            taxes,
            isPrepaidOnly,
        )
    }

    /**
     * Writes all eleven keys in a fixed order; the four nullable properties are still named, and
     * their values are handed to the nullable adapters as they are.
     */
    override fun toJson(
        writer: JsonWriter,
        value: WaitingListAppointmentResponse.Service?,
    ) {
        // A null Service is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(
            writer,
            value.id,
        )
        writer.name("referenceId")
        stringAdapter.toJson(
            writer,
            value.referenceId,
        )
        writer.name("name")
        idAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("cost")
        longAdapter.toJson(
            writer,
            value.cost,
        )
        writer.name("taxAmount")
        longAdapter.toJson(
            writer,
            value.taxAmount,
        )
        writer.name("costWithTaxes")
        longAdapter.toJson(
            writer,
            value.costWithTaxes,
        )
        writer.name("costWithoutTaxes")
        longAdapter.toJson(
            writer,
            value.costWithoutTaxes,
        )
        writer.name("duration")
        durationAdapter.toJson(
            writer,
            value.duration,
        )
        writer.name("desc")
        stringAdapter.toJson(
            writer,
            value.desc,
        )
        writer.name("taxes")
        taxesAdapter.toJson(
            writer,
            value.taxes,
        )
        // The flag fromJson fills from this same key, so the value survives a write and read.
        writer.name("requiresPrepaid")
        booleanAdapter.toJson(
            writer,
            value.requiresPrepaid,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WaitingListAppointmentResponse.Service)"
}
