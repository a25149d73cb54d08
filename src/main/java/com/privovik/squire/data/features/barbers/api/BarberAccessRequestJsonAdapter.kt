/*
 * Converts BarberAccessRequest to and from a JSON object whose only known key is passcode. The
 * string value goes through an adapter fetched from the Moshi instance at construction. Reading
 * walks the object's names, keeps the last passcode seen, and skips unknown keys. It fails if
 * passcode is null or absent.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BarberAccessRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarberAccessRequest>() {
  /**
   * Index 0 from selectName maps to passcode, and -1 means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("passcode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "passcode")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BarberAccessRequest").append(')') }

  override fun fromJson(reader: JsonReader): BarberAccessRequest {
    var passcode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> passcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passcode",
            "passcode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A document with no passcode key, such as {}, ends here with a missing-property error rather
    // than a null field.
    return BarberAccessRequest(
        passcode = passcode ?: throw Util.missingProperty("passcode", "passcode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BarberAccessRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passcode")
    stringAdapter.toJson(writer, value_.passcode)
    writer.endObject()
  }
}
