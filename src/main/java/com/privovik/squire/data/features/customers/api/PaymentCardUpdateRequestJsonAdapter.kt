/*
 * Serializes PaymentCardUpdateRequest as a one-key JSON object. fromJson skips every key other
 * than isDefault and throws missingProperty after the object closes if isDefault never appeared.
 * toJson writes just that key.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("NON_PUBLIC_PRIMARY_CONSTRUCTOR_OF_INLINE_CLASS")
internal class PaymentCardUpdateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentCardUpdateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "isDefault")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isDefault")

  override fun fromJson(reader: JsonReader): PaymentCardUpdateRequest {
    var isDefault: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 exists because options holds a single name; any other key falls to -1.
      when (reader.selectName(options)) {
        0 -> isDefault = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isDefault",
            "isDefault", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} throws missingProperty, and {"isDefault":false,"isDefault":true} yields true
    // because the later value overwrites the earlier one.
    return PaymentCardUpdateRequest(
        isDefault = isDefault ?: throw missingProperty("isDefault", "isDefault", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentCardUpdateRequest?) {
    // Null is rejected here rather than written as JSON null; wrap the adapter with nullSafe for
    // optional values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentCardUpdateRequest)"
}
