/*
 * Converts AddPromoCodeRequest to and from a JSON object with one string field, code. Reading
 * matches names against a prebuilt option list, decodes values through a shared String adapter and
 * skips unknown fields; writing emits that single field through the same adapter.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddPromoCodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddPromoCodeRequest>() {
  /**
   * selectName returns index 0 here for the code field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): AddPromoCodeRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated code field overwrites the earlier value; -1 marks an unmatched name.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field fails only after the whole object is consumed.
    return AddPromoCodeRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddPromoCodeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("AddPromoCodeRequest").append(')')
  }
}
