/*
 * Reads and writes UserCustomerResponse as a JSON object whose only recognized key is
 * notifications. The value is passed to the adapter moshi supplies for
 * NotificationSettingsResponse. fromJson skips every other key. It throws unexpectedNull on an
 * explicit null and missingProperty if the key never appears. toJson writes the single key and
 * delegates its value the same way.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class UserCustomerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCustomerResponse>() {
    private val options: Options = Options.of("notifications")

    private val notificationSettingsAdapter: JsonAdapter<NotificationSettingsResponse> =
        moshi.adapter(
            NotificationSettingsResponse::class.java,
            emptySet(),
            "notifications"
        )

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(UserCustomerResponse)") }

    override fun fromJson(reader: JsonReader): UserCustomerResponse {
        reader.beginObject()
        var notifications: NotificationSettingsResponse? = null
        while (reader.hasNext()) {
            // options holds one name, so index 0 is the only match and every other key returns -1.
            // For example, {"id":5,"notifications":{...}} skips id and its value.
            when (reader.selectName(options)) {
                0 -> notifications = notificationSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "notifications", "notifications", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key can only be detected here, after the loop, since the local starts null and
        // an explicit null has already thrown.
        return UserCustomerResponse(
            notifications = notifications ?: throw Util.missingProperty(
                "notifications", "notifications", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UserCustomerResponse?) {
        // Rejects a null value. Wrap the adapter with nullSafe to write JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("notifications")
        notificationSettingsAdapter.toJson(writer, value.notifications)
        writer.endObject()
    }
}
