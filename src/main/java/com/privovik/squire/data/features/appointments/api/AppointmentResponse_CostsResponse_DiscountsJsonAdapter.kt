/*
 * Converts the discounts part of the costs block between JSON and
 * AppointmentResponse.CostsResponse.Discounts. It reads a required Long total and a required list
 * of breakdown items. The items are parsed one by one through the list adapter, which relies on
 * the item adapter for each element. Unknown keys are skipped, and toJson writes total and then
 * breakdown.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponse_DiscountsJsonAdapter(moshi: Moshi) :
  JsonAdapter<AppointmentResponse.CostsResponse.Discounts>() {

  private val options: JsonReader.Options = JsonReader.Options.of("total", "breakdown")

      private val totalAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "total")

      /**
       * Types.newParameterizedType builds List<DiscountBreakdownItem> as a full runtime type.
       * Moshi can therefore pick an adapter that knows the element type, which a plain List class
       * would not give it.
       */
      private val breakdownAdapter:
      JsonAdapter<List<AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem::class.java), emptySet(),
      "breakdown")

      override fun toString(): String = "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse.Discounts"})"

      override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Discounts {
    var total: Long? = null
    var breakdown: List<AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = totalAdapter.fromJson(reader) ?: throw unexpectedNull("total", "total", reader)

        // An empty JSON array is accepted and gives an empty list. Only a JSON null or a missing
        // key is rejected.
        1 -> breakdown = breakdownAdapter.fromJson(reader) ?: throw unexpectedNull("breakdown",
            "breakdown",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before the value, because an unmatched name is left in the
          // reader by selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"total": 300} with no breakdown key passes the loop but throws here, naming
    // breakdown.
    return AppointmentResponse.CostsResponse.Discounts(
        total = total ?: throw missingProperty("total", "total", reader),
        breakdown = breakdown ?: throw missingProperty("breakdown", "breakdown", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Discounts?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value.total)
    writer.name("breakdown")
    breakdownAdapter.toJson(writer, value.breakdown)
    writer.endObject()
  }
}
