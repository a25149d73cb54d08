/*
 * Reads and writes CancelBookingRequest JSON. fromJson collects the two booleans and the platform
 * string from their keys and skips any other key. It builds the request only when all three were
 * present and non-null; toJson writes the three keys in order.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CancelBookingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CancelBookingRequest>() {
  public val options: JsonReader.Options = JsonReader.Options.of("sendNotifications", "cancelGroup", "platform")

  /**
   * One boolean adapter serves both sendNotifications and cancelGroup; javaPrimitiveType asks
   * Moshi for the primitive boolean adapter.
   */
  public val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "sendNotifications")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "platform")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CancelBookingRequest").append(')') }

  override fun fromJson(reader: JsonReader): CancelBookingRequest {
    var sendNotifications: Boolean? = null
    var cancelGroup: Boolean? = null
    var platform: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here rather than being treated as false; for example,
        // "sendNotifications": null throws instead of defaulting.
        0 -> sendNotifications = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sendNotifications", "sendNotifications", reader)
        1 -> cancelGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancelGroup", "cancelGroup", reader)
        2 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is caught only here, after the whole object is read;
    // {"sendNotifications":true,"platform":"x"} fails on cancelGroup.
    return CancelBookingRequest(
        sendNotifications = sendNotifications ?: throw Util.missingProperty("sendNotifications",
            "sendNotifications", reader),
        cancelGroup = cancelGroup ?: throw Util.missingProperty("cancelGroup", "cancelGroup", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CancelBookingRequest?) {
    if (value == null) {
      // Null requests are rejected outright; wrapping this adapter with nullSafe() makes it write
      // a JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sendNotifications")
    booleanAdapter.toJson(writer, value.sendNotifications)
    writer.name("cancelGroup")
    booleanAdapter.toJson(writer, value.cancelGroup)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.endObject()
  }
}
