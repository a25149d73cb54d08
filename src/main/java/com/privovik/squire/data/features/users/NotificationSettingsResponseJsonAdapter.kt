/*
 * Reads and writes NotificationSettingsResponse as a JSON object with cancel, confirm and
 * reschedule keys, each decoded by one NotificationChannelsResponse adapter from moshi. fromJson
 * gathers values into nullable locals while scanning and skips unknown keys. It checks that all
 * three were seen only after endObject, because the constructor needs non-null values. An explicit
 * JSON null fails at once with unexpectedNull, while an absent key fails with missingProperty.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class NotificationSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSettingsResponse>() {
    private val options: Options = Options.of("cancel", "confirm", "reschedule")

    /**
     * One adapter serves all three fields because they share a type. The field name passed is
     * "cancel", but the same adapter also handles confirm and reschedule.
     */
    private val channelsAdapter: JsonAdapter<NotificationChannelsResponse> =
        moshi.adapter(
            NotificationChannelsResponse::class.java,
            emptySet(),
            "cancel"
        )

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(NotificationSettingsResponse)") }

    override fun fromJson(reader: JsonReader): NotificationSettingsResponse {
        reader.beginObject()
        var cancel: NotificationChannelsResponse? = null
        var confirm: NotificationChannelsResponse? = null
        var reschedule: NotificationChannelsResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here immediately, so a local that is still null after the
                // loop means its key never appeared.
                0 -> cancel = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cancel", "cancel", reader
                )

                1 -> confirm = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "confirm", "confirm", reader
                )
                2 -> reschedule = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reschedule", "reschedule", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks run only after the whole object is consumed, so the keys may
        // appear in any order.
        reader.endObject()
        return NotificationSettingsResponse(
            cancel = cancel ?: throw Util.missingProperty("cancel", "cancel", reader),
            confirm = confirm ?: throw Util.missingProperty("confirm", "confirm", reader),
            reschedule = reschedule ?: throw Util.missingProperty(
                "reschedule", "reschedule", reader
            )
        )
    }

    /**
     * Writes all three keys in a fixed order. A null value is rejected, so a caller that needs
     * JSON null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: NotificationSettingsResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cancel")
        channelsAdapter.toJson(writer, value.cancel)
        writer.name("confirm")
        channelsAdapter.toJson(writer, value.confirm)
        writer.name("reschedule")
        channelsAdapter.toJson(writer, value.reschedule)
        writer.endObject()
    }
}
