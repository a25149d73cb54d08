/*
 * Converts UpdateCustomerRequest to and from JSON with three optional keys: two strings and a
 * nested notification-settings object, which is read and written by its own adapter from the Moshi
 * instance. fromJson reads each known key into a nullable local, skips the rest and passes the
 * three values to the constructor. toJson writes them in the same order.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for UpdateCustomerRequest: every field may be null.
 */
internal class UpdateCustomerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateCustomerRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "notifications")

  /**
   * One delegate serves both firstName and lastName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

  private val nullableNotificationSettingsRequestAdapter: JsonAdapter<NotificationSettingsRequest?> =
      moshi.adapter(NotificationSettingsRequest::class.java)

  override fun toString(): String = "GeneratedJsonAdapter(UpdateCustomerRequest)"

  override fun fromJson(reader: JsonReader): UpdateCustomerRequest {
    var firstName: String? = null
    var lastName: String? = null
    var notifications: NotificationSettingsRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstName = nullableStringAdapter.fromJson(reader)
        1 -> lastName = nullableStringAdapter.fromJson(reader)
        // The delegate reads the whole nested object, which leaves the reader at the next key of
        // this object.
        2 -> notifications = nullableNotificationSettingsRequestAdapter.fromJson(reader)
        else -> {
          // else also covers -1 here, so every key not in options is skipped along with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are positional, so their order must match the constructor's parameter order;
    // otherwise values would land in the wrong fields without any error.
    return UpdateCustomerRequest(firstName, lastName, notifications)
  }

  override fun toJson(writer: JsonWriter, value_: UpdateCustomerRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("notifications")
    nullableNotificationSettingsRequestAdapter.toJson(writer, value_.notifications)
    writer.endObject()
  }
}
