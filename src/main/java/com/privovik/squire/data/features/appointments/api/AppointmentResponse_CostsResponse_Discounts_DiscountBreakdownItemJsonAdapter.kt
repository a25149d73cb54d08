/*
 * Converts a single discount breakdown entry between JSON and its Kotlin type. The entry pairs a
 * type value with a Long amount, and both are required. Reading accepts the two keys in either
 * order and skips any other key. The type field's JSON form is decided entirely by typeAdapter,
 * which this adapter calls in both directions.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponse_Discounts_DiscountBreakdownItemJsonAdapter(moshi: Moshi) :
  JsonAdapter<AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type", "amount")

      /**
       * Which JSON values count as a valid type, and how a value it does not recognise is handled,
       * is up to this adapter, not to the code below.
       */
      private val typeAdapter:
      JsonAdapter<AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type> =
      moshi.adapter(AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type::class.java,
          emptySet(), "type")

      private val amountAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "amount")

      override fun toString(): String = "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem"})"

      override fun fromJson(reader: JsonReader):
      AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem {
    var type: AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type? = null
    var amount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for type throws here, before amount is even checked.
        0 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)

        1 -> amount = amountAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is required first, because selectName leaves an unmatched name unread.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Given {"amount": 150, "type": X, "note": "y"}, the order of the keys does not matter and
    // note is skipped, so the entry is built from X and 150. Leaving out either key throws
    // missingProperty.
    return AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem(
        type = type ?: throw missingProperty("type", "type", reader),
        amount = amount ?: throw missingProperty("amount", "amount", reader)
    )
  }

  override
  /**
   * The output always lists type before amount, whatever order the input used.
   */
  fun toJson(writer: JsonWriter,
      value: AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("amount")
    amountAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
