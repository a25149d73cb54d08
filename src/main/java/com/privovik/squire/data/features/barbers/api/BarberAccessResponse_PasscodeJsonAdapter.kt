/*
 * Maps the Passcode JSON object with keys requirePasscode, error and valid. One Boolean adapter
 * serves both flags, and a nullable String adapter handles error. While reading, each field stays
 * null until its key appears. After endObject the two flags must be present and non-null, while
 * error may be absent or null and then stays null. Writing names the three keys in that order.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BarberAccessResponse_PasscodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarberAccessResponse.Passcode>() {
  /**
   * Positions here give the selectName indexes 0, 1 and 2 used in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requirePasscode", "error",
      "valid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "requirePasscode")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BarberAccessResponse.Passcode").append(')') }

  override fun fromJson(reader: JsonReader): BarberAccessResponse.Passcode {
    var requirePasscode: Boolean? = null
    var error: String? = null
    var valid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requirePasscode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "requirePasscode", "requirePasscode", reader)
        // There is no null check here, so both {"error":null} and a missing error key yield error
        // = null.
        1 -> error = stringAdapter.fromJson(reader)
        2 -> valid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valid", "valid",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BarberAccessResponse.Passcode(
        requirePasscode = requirePasscode ?: throw Util.missingProperty("requirePasscode",
            "requirePasscode", reader),
        error = error,
        valid = valid ?: throw Util.missingProperty("valid", "valid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BarberAccessResponse.Passcode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requirePasscode")
    booleanAdapter.toJson(writer, value_.requirePasscode)
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("valid")
    booleanAdapter.toJson(writer, value_.valid)
    writer.endObject()
  }
}
