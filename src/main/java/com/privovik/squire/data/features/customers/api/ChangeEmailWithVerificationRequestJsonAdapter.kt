/*
 * Generated Moshi adapter that turns a JSON object into ChangeEmailWithVerificationRequest and
 * back, mapping the "email" key to newEmail. Reading walks every name in the object, keeps the
 * last "email" value, skips all other names, and fails if "email" never appeared. Writing always
 * emits exactly one "email" member.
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
internal class ChangeEmailWithVerificationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangeEmailWithVerificationRequest>() {
  /**
   * selectName below returns 0 for "email" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  /**
   * Non-null String adapter; the trailing argument names the property in errors raised while the
   * adapter is looked up.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "newEmail")

  public override fun toString(): String =
      "GeneratedJsonAdapter(ChangeEmailWithVerificationRequest)"

  public override fun fromJson(reader: JsonReader): ChangeEmailWithVerificationRequest {
    var newEmail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here throws because newEmail cannot be null, and a repeated
          // "email" key just overwrites the earlier value.
          newEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newEmail", "email",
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
    return ChangeEmailWithVerificationRequest(
        newEmail = newEmail ?: throw Util.missingProperty("newEmail", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChangeEmailWithVerificationRequest?)
      {
    // The adapter is not null-safe itself, so a null request fails here instead of writing a JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.newEmail)
    writer.endObject()
  }
}
