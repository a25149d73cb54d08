/*
 * Maps AppointmentResponse.Service to and from a JSON object with nine keys. fromJson loops over
 * the keys and dispatches on selectName's index to one of five adapters. Each value is held in a
 * nullable local until endObject, after which the Service is built. id, name, cost, taxAmount,
 * costWithoutTaxes and duration must be present and non-null, while referenceId, desc and taxes
 * accept null or absence. Adapters are shared by type, so same-typed fields reuse one instance for
 * both reading and writing.
 */
package com.privovik.squire.data.features.appointments.api

import java.time.Duration
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppointmentResponse_ServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.Service>() {
    /**
     * A key's position in this list is its branch number in fromJson's when, from 0 for id to 8
     * for taxes. Inserting a key shifts every later branch.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "referenceId",
        "name",
        "cost",
        "taxAmount",
        "costWithoutTaxes",
        "duration",
        "desc",
        "taxes",
    )
    /**
     * Serves both id and name; the non-null checks for each are made at the call sites.
     */
    val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Also reads and writes desc; both fields accept null.
     */
    val referenceIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "referenceId")
    /**
     * One primitive long adapter serves cost, taxAmount and costWithoutTaxes.
     */
    val costAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "cost")
    /**
     * The Moshi passed in must supply an adapter for java.time.Duration. The lookup happens here,
     * once, when this adapter is created.
     */
    val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, emptySet(), "duration")
    /**
     * taxes is a list of ServiceTaxItem; the element adapter is resolved from moshi.
     */
    val taxesAdapter: JsonAdapter<List<AppointmentResponse.Service.ServiceTaxItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AppointmentResponse.Service.ServiceTaxItem::class.java,
            ), emptySet(), "taxes",
        )
    override fun fromJson(reader: JsonReader): AppointmentResponse.Service {
        var id: String? = null
        var referenceId: String? = null
        var name: String? = null
        var cost: Long? = null
        var taxAmount: Long? = null
        var costWithoutTaxes: Long? = null
        var duration: Duration? = null
        var desc: String? = null
        var taxes: List<AppointmentResponse.Service.ServiceTaxItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"id": null} fails here with unexpectedNull, while an object with no
                // "id" key fails later with missingProperty.
                0 -> id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> referenceId = this.referenceIdAdapter.fromJson(reader)
                // Uses the same String adapter as id, but the error names name.
                2 -> name = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> cost = this.costAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                4 -> taxAmount = this.costAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("taxAmount", "taxAmount", reader)
                5 -> costWithoutTaxes =
                    this.costAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costWithoutTaxes", "costWithoutTaxes", reader)
                6 -> duration =
                    this.durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                // desc goes through the nullable referenceIdAdapter, so a JSON null is kept.
                7 -> desc = this.referenceIdAdapter.fromJson(reader)
                // taxes has no null check, so an absent key or a null both leave it null.
                8 -> taxes = this.taxesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in the order written, so when several are missing the error
        // reports id first, then name, and so on.
        return AppointmentResponse.Service(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            referenceId = referenceId,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            taxAmount = taxAmount ?: throw Util.missingProperty("taxAmount", "taxAmount", reader),
            costWithoutTaxes = costWithoutTaxes ?: throw Util.missingProperty(
                "costWithoutTaxes",
                "costWithoutTaxes",
                reader
            ),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            desc = desc,
            taxes = taxes,
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.Service?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.idAdapter.toJson(writer, value.id)
            writer.name("referenceId")
            this.referenceIdAdapter.toJson(writer, value.referenceId)
            writer.name("name")
            // On write, name also goes through the id adapter.
            this.idAdapter.toJson(writer, value.name)
            writer.name("cost")
            this.costAdapter.toJson(writer, value.cost)
            writer.name("taxAmount")
            this.costAdapter.toJson(writer, value.taxAmount)
            writer.name("costWithoutTaxes")
            this.costAdapter.toJson(writer, value.costWithoutTaxes)
            writer.name("duration")
            this.durationAdapter.toJson(writer, value.duration)
            writer.name("desc")
            this.referenceIdAdapter.toJson(writer, value.desc)
            writer.name("taxes")
            this.taxesAdapter.toJson(writer, value.taxes)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.Service")
        append(')')
    }
}
