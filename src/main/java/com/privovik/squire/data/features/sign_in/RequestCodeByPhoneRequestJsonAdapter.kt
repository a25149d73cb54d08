/*
 * Converts RequestCodeByPhoneRequest to and from a JSON object using Moshi. fromJson fills
 * nullable locals while it walks the keys and constructs the request only after endObject. toJson
 * emits customerId, then phone. The same String adapter, obtained once from the supplied Moshi,
 * serves both fields.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class RequestCodeByPhoneRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestCodeByPhoneRequest>() {
  /**
   * Index 0 is customerId and index 1 is phone. The when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "customerId")

  public override fun fromJson(reader: JsonReader): RequestCodeByPhoneRequest {
    var customerId: String? = null
    var phone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
            "customerId", reader)
        // A null JSON value is rejected at once rather than being treated as absent.
        1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped to keep the reader aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a required key never appeared, construction stops here with a missing-property error.
    return RequestCodeByPhoneRequest(
        customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RequestCodeByPhoneRequest?) {
    // A null value is refused here; writing it needs a nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(")
      append("RequestCodeByPhoneRequest")
      append(')')
    }
}
