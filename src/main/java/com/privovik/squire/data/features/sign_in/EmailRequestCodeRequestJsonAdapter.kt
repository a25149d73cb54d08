/*
 * Reads and writes EmailRequestCodeRequest as a JSON object through Moshi. fromJson gathers keys
 * in any order into nullable locals and builds the object only once the whole object is consumed.
 * toJson writes customerId first, then email. Both fields go through one String adapter, which is
 * taken from the Moshi instance at construction.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class EmailRequestCodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmailRequestCodeRequest>() {
  /**
   * selectName returns a key's index in this list, so this order must match the 0 and 1 branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "customerId")

  public override fun fromJson(reader: JsonReader): EmailRequestCodeRequest {
    var customerId: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
            "customerId", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are dropped, so extra keys do not fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves its local null and throws here. A key that is present with a null value
    // already threw inside the loop.
    return EmailRequestCodeRequest(
        customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: EmailRequestCodeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
      append("EmailRequestCodeRequest")
      append(')')
    }
}
