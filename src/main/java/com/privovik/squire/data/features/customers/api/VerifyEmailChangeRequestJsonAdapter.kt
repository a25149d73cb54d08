/*
 * Converts VerifyEmailChangeRequest to and from JSON with two required string keys, customerId and
 * code. fromJson stores them in a two-slot array by options index and skips unknown keys. A key
 * present with null fails during the loop with unexpectedNull, and a slot never filled fails after
 * the object closes with missingProperty. toJson writes customerId, then code.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for VerifyEmailChangeRequest: every field is a required string.
 */
internal class VerifyEmailChangeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyEmailChangeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

  override fun toString(): String = "GeneratedJsonAdapter(VerifyEmailChangeRequest)"

  override fun fromJson(reader: JsonReader): VerifyEmailChangeRequest {
    // Slot 0 holds customerId and slot 1 holds code, matching the options order.
    val values = arrayOfNulls<String>(2)
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> values[0] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customerId", reader)
        // Example: {"customerId":"c1"} gets through the loop and then fails on code when the
        // object is built.
        1 -> values[1] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // customerId is checked first, so {} reports customerId as the missing property.
    return VerifyEmailChangeRequest(
        customerId = values[0] ?: throw Util.missingProperty("customerId", "customerId", reader),
        code = values[1] ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerifyEmailChangeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value_.customerId)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
