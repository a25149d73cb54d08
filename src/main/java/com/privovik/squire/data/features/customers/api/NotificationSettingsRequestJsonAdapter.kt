/*
 * Maps NotificationSettingsRequest to and from a JSON object holding three nested channel objects
 * under cancel, confirm and reschedule. fromJson hands each matched key to one shared
 * NotificationChannelsRequest adapter, which consumes the entire nested object, so the loop
 * resumes at the next outer key. Missing keys are detected only after endObject. toJson writes the
 * three groups in a fixed order.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("NON_PUBLIC_PRIMARY_CONSTRUCTOR_OF_INLINE_CLASS")
internal class NotificationSettingsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationSettingsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "cancel",
      "confirm",
      "reschedule")

  /**
   * Looked up once and reused for all three groups because they share a type. Errors raised while
   * reading a nested object come from this delegate and abort the outer read.
   */
  private val notificationChannelsRequestAdapter: JsonAdapter<NotificationChannelsRequest> =
      moshi.adapter(NotificationChannelsRequest::class.java, emptySet(), "cancel")

  override fun fromJson(reader: JsonReader): NotificationSettingsRequest {
    var cancel: NotificationChannelsRequest? = null
    var confirm: NotificationChannelsRequest? = null
    var reschedule: NotificationChannelsRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cancel =
            notificationChannelsRequestAdapter.fromJson(reader) ?: throw unexpectedNull("cancel",
            "cancel", reader)
        1 -> confirm =
            notificationChannelsRequestAdapter.fromJson(reader) ?: throw unexpectedNull("confirm",
            "confirm", reader)
        2 -> reschedule =
            notificationChannelsRequestAdapter.fromJson(reader) ?: throw unexpectedNull("reschedule",
            "reschedule", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"cancel":{...},"confirm":{...}} gets through the loop but throws missingProperty
    // for reschedule here.
    return NotificationSettingsRequest(
        cancel = cancel ?: throw missingProperty("cancel", "cancel", reader),
        confirm = confirm ?: throw missingProperty("confirm", "confirm", reader),
        reschedule = reschedule ?: throw missingProperty("reschedule", "reschedule", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationSettingsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is followed by the nested object the delegate writes, giving
    // {"cancel":{...},"confirm":{...},"reschedule":{...}}.
    writer.beginObject()
    writer.name("cancel")
    notificationChannelsRequestAdapter.toJson(writer, value_.cancel)
    writer.name("confirm")
    notificationChannelsRequestAdapter.toJson(writer, value_.confirm)
    writer.name("reschedule")
    notificationChannelsRequestAdapter.toJson(writer, value_.reschedule)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationSettingsRequest)"
}
