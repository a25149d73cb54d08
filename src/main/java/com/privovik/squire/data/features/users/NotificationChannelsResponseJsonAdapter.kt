/*
 * Reads and writes NotificationChannelsResponse as a JSON object with push, email and phone keys.
 * fromJson walks the object once and matches each name to an index in options. It hands each value
 * to one shared boxed-Boolean adapter, skips unknown keys and leaves absent keys null. toJson
 * always writes all three names, in a fixed order.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class NotificationChannelsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationChannelsResponse>() {
    /**
     * selectName returns indices 0, 1 and 2 in this order, and the when branches in fromJson
     * depend on it.
     */
    private val options: Options = Options.of("push", "email", "phone")

    /**
     * javaObjectType requests the boxed Boolean type, so a JSON null can decode to a null
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "push"
    )

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(NotificationChannelsResponse)") }

    override fun fromJson(reader: JsonReader): NotificationChannelsResponse {
        reader.beginObject()
        var push: Boolean? = null
        var email: Boolean? = null
        var phone: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> push = booleanAdapter.fromJson(reader)
                1 -> email = booleanAdapter.fromJson(reader)
                2 -> phone = booleanAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options. Both the name and the value must be
                    // consumed so the reader is positioned at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationChannelsResponse(push, email, phone)
    }

    override fun toJson(writer: JsonWriter, value: NotificationChannelsResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("push")
        booleanAdapter.toJson(writer, value.push)
        writer.name("email")
        booleanAdapter.toJson(writer, value.email)
        writer.name("phone")
        booleanAdapter.toJson(writer, value.phone)
        writer.endObject()
    }
}
