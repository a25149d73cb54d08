/*
 * Converts NewPaymentCardRequest to and from a JSON object with the keys token and isDefault.
 * fromJson matches each key against options by index and keeps the values in nullable locals, so
 * the keys may arrive in any order. The request is built only after the object closes. toJson
 * writes both keys in a fixed order through the two delegate adapters.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("NON_PUBLIC_PRIMARY_CONSTRUCTOR_OF_INLINE_CLASS")
internal class NewPaymentCardRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewPaymentCardRequest>() {
  /**
   * selectName returns a position in this list, so this order must match the 0 and 1 branches in
   * fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "token",
      "isDefault")

  private val cardTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cardToken")

  private val isDefaultAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isDefault")

  override fun fromJson(reader: JsonReader): NewPaymentCardRequest {
    var cardToken: String? = null
    var isDefault: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key is repeated, the later value overwrites the earlier one, so the last occurrence
        // wins.
        0 -> cardToken = cardTokenAdapter.fromJson(reader) ?: throw unexpectedNull("cardToken",
            "token", reader)
        1 -> isDefault = isDefaultAdapter.fromJson(reader) ?: throw unexpectedNull("isDefault",
            "isDefault", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"extra":1,"token":"t1","isDefault":true} skips extra and yields the request (t1,
    // true). If isDefault were absent, this line would throw missingProperty instead.
    return NewPaymentCardRequest(
        cardToken = cardToken ?: throw missingProperty("cardToken", "token", reader),
        isDefault = isDefault ?: throw missingProperty("isDefault", "isDefault", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewPaymentCardRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    cardTokenAdapter.toJson(writer, value_.cardToken)
    writer.name("isDefault")
    isDefaultAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NewPaymentCardRequest)"
}
