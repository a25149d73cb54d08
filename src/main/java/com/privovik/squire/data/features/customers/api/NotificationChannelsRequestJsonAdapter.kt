/*
 * Reads and writes NotificationChannelsRequest as a JSON object holding three booleans. fromJson
 * fills nullable locals for push, email and phone in whatever order the keys arrive and skips
 * unknown keys. It checks for absent keys only after endObject. toJson always emits all three
 * keys, in the order push, email, phone.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("NON_PUBLIC_PRIMARY_CONSTRUCTOR_OF_INLINE_CLASS")
internal class NotificationChannelsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationChannelsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "push",
      "email",
      "phone")

  /**
   * One Boolean adapter serves all three fields because they share a type; the name push is only
   * passed along with the lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "push")

  override fun fromJson(reader: JsonReader): NotificationChannelsRequest {
    var push: Boolean? = null
    var email: Boolean? = null
    var phone: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> push = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("push", "push", reader)
        1 -> email = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email",
            reader)
        2 -> phone = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("phone", "phone",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"push":true,"email":false} ends the loop with phone still null, so this throws
    // missingProperty for phone rather than treating it as false.
    return NotificationChannelsRequest(
        push = push ?: throw missingProperty("push", "push", reader),
        email = email ?: throw missingProperty("email", "email", reader),
        phone = phone ?: throw missingProperty("phone", "phone", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationChannelsRequest?) {
    // A null value throws; callers writing optional settings need the nullSafe wrapper that the
    // message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("push")
    booleanAdapter.toJson(writer, value_.push)
    writer.name("email")
    booleanAdapter.toJson(writer, value_.email)
    writer.name("phone")
    booleanAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationChannelsRequest)"
}
