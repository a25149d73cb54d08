/*
 * Converts AppointmentResponse.CostsResponse.Tips to and from a JSON object with one required long
 * field, amount. fromJson scans the keys, reads amount through a primitive long adapter, skips any
 * other key, and builds Tips only after endObject. For example, {"amount": 500, "x": 1} gives
 * Tips(amount = 500). {"amount": null} fails at the read, and {} fails at construction.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppointmentResponse_CostsResponse_TipsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.CostsResponse.Tips>() {
    val options: JsonReader.Options = JsonReader.Options.of("amount")
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "amount")
    override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Tips {
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejecting null here, on top of the missing-key check below, means a
                    // present-but-null amount and an absent one raise different errors.
                    amount =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppointmentResponse.CostsResponse.Tips(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Tips?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("amount")
            this.longAdapter.toJson(writer, value.amount)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.CostsResponse.Tips")
        append(')')
    }
}
