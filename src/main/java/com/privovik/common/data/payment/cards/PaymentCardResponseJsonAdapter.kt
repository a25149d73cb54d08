/*
 * Reads and writes PaymentCardResponse JSON with Moshi. Each field goes to a child adapter that is
 * looked up once from the Moshi instance when this adapter is built. fromJson gathers fields into
 * nullable locals in any order and builds the object only after the closing brace is read. A null
 * value or an absent key fails with a JsonDataException that names the property.
 */
package com.privovik.common.data.payment.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PaymentCardResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentCardResponse>() {
  /**
   * selectName returns 0, 1 or 2 in this key order, so the when branches in fromJson must follow
   * it; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isDefault", "details")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isDefault")

  private val detailsAdapter: JsonAdapter<PaymentCardResponse.Details> =
      moshi.adapter(PaymentCardResponse.Details::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): PaymentCardResponse {
    var id: String? = null
    var isDefault: Boolean? = null
    var details: PaymentCardResponse.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
            "isDefault", reader)
        2 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentCardResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isDefault = isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentCardResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value.isDefault)
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of "GeneratedJsonAdapter(PaymentCardResponse)": 21 + 19 + 1
   * characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PaymentCardResponse").append(')') }
}
