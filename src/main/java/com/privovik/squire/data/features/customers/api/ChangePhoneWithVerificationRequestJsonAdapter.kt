/*
 * Generated Moshi adapter that converts between JSON and ChangePhoneWithVerificationRequest,
 * mapping the "phone" key to newPhone. fromJson scans the whole object, keeps the last "phone"
 * value it sees, skips every other name, and throws if "phone" was absent. toJson writes an object
 * whose only member is "phone".
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UnusedImport"
)
internal class ChangePhoneWithVerificationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangePhoneWithVerificationRequest>() {
  /**
   * The only option is "phone", so selectName returns 0 for it and -1 for everything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone")

  /**
   * Non-null String adapter; "newPhone" only labels the property in lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "newPhone")

  public override fun toString(): String =
      "GeneratedJsonAdapter(ChangePhoneWithVerificationRequest)"

  public override fun fromJson(reader: JsonReader): ChangePhoneWithVerificationRequest {
    var newPhone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "phone" throws instead of being stored, because newPhone is non-null.
          newPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPhone", "phone",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePhoneWithVerificationRequest(
        newPhone = newPhone ?: throw Util.missingProperty("newPhone", "phone", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChangePhoneWithVerificationRequest?)
      {
    // There is no null handling in this adapter, so a null value is rejected before anything is
    // written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value_.newPhone)
    writer.endObject()
  }
}
