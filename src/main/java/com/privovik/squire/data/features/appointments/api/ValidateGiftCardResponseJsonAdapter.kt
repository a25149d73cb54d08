/*
 * Reads and writes ValidateGiftCardResponse as a JSON object with one optional "appliedAmount"
 * number, using a boxed Long adapter taken from Moshi in the constructor. fromJson never fails on
 * a missing or null amount; both leave the property null.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidateGiftCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateGiftCardResponse>() {

  private val options: JsonReaderOptions = JsonReaderOptions.of("appliedAmount")

  private val appliedAmountAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, emptySet(), "appliedAmount")

  /**
   * Unknown keys are skipped, so {"appliedAmount": 500, "other": 1} yields appliedAmount 500, and
   * an empty object yields null.
   */
  override fun fromJson(reader: JsonReader): ValidateGiftCardResponse {
    reader.beginObject()
    var appliedAmount: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> appliedAmount = appliedAmountAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ValidateGiftCardResponse(
      appliedAmount = appliedAmount,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValidateGiftCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written; for a null amount, whether it appears in the output depends on
    // the writer's serializeNulls setting.
    writer.name("appliedAmount")
    appliedAmountAdapter.toJson(writer, value_.appliedAmount)
    writer.endObject()
  }

  override fun toString(): String =
    buildString(46) { append("GeneratedJsonAdapter(ValidateGiftCardResponse)") }
}
