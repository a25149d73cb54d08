/*
 * Reads and writes BarberAccessResponse as a JSON object holding one nested passcode object. That
 * object is handed to the Passcode adapter obtained from Moshi, so parsing and null checks for the
 * inner fields happen there. Unknown top-level keys are skipped, and a null or missing passcode
 * throws.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BarberAccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarberAccessResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passcode")

  /**
   * Resolved once per adapter instance from Moshi, so every fromJson and toJson call reuses the
   * same Passcode adapter.
   */
  private val passcodeAdapter: JsonAdapter<BarberAccessResponse.Passcode> =
      moshi.adapter(BarberAccessResponse.Passcode::class.java, emptySet(), "passcode")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BarberAccessResponse").append(')') }

  override fun fromJson(reader: JsonReader): BarberAccessResponse {
    var passcode: BarberAccessResponse.Passcode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for passcode fails here, while an absent key fails only after the
        // loop ends.
        0 -> passcode = passcodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passcode",
            "passcode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BarberAccessResponse(
        passcode = passcode ?: throw Util.missingProperty("passcode", "passcode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BarberAccessResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passcode")
    passcodeAdapter.toJson(writer, value_.passcode)
    writer.endObject()
  }
}
