/*
 * Converts the gift card part of the costs block between JSON and
 * AppointmentResponse.CostsResponse.GiftCard, which has one required Long amount. Unknown keys are
 * skipped when reading. A JSON null or a missing amount throws, but the gift card object as a
 * whole may be null in the parent costs block.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponse_GiftCardJsonAdapter(moshi: Moshi) :
  JsonAdapter<AppointmentResponse.CostsResponse.GiftCard>() {

  private val options: JsonReader.Options = JsonReader.Options.of("amount")

      private val amountAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "amount")

      override fun toString(): String = "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse.GiftCard"})"

      override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.GiftCard {
    var amount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If amount appears twice, the second value wins, for example {"amount": 10, "amount": 20}
        // gives 20.
        0 -> amount = amountAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name has to be skipped before its value, or the reader would go out of
          // step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no amount key, such as {}, reaches this point with amount still null and
    // throws here.
    return AppointmentResponse.CostsResponse.GiftCard(
        amount = amount ?: throw missingProperty("amount", "amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.GiftCard?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
