/*
 * Maps ShopResponse.Settings to and from a JSON object with two optional boolean flags. A single
 * nullable Boolean adapter from Moshi handles both keys, so reading and writing send both fields
 * through the same delegate. Neither key is required. A flag that is missing or null ends up null
 * in the result, and unknown keys are skipped.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShopResponse_SettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.Settings>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("groupAppointmentsEnabled", "clientReviewsEnabled")

    /**
     * This adapter is created with the groupAppointmentsEnabled name, but it also serves
     * clientReviewsEnabled because both fields have the same boxed Boolean type. The boxed type
     * lets a JSON null come through as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "groupAppointmentsEnabled",
        )

    override fun fromJson(reader: JsonReader): ShopResponse.Settings {
        var groupAppointmentsEnabled: Boolean? = null
        var clientReviewsEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value overwrites the earlier one.
                0 -> groupAppointmentsEnabled = nullableBooleanAdapter.fromJson(reader)
                1 -> clientReviewsEnabled = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No presence checks are made, so an empty object {} gives Settings(null, null).
        return ShopResponse.Settings(
            groupAppointmentsEnabled = groupAppointmentsEnabled,
            clientReviewsEnabled = clientReviewsEnabled,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShopResponse.Settings?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Both keys are always written in this fixed order, whatever their values.
        writer.beginObject()
        writer.name("groupAppointmentsEnabled")
        nullableBooleanAdapter.toJson(writer, value.groupAppointmentsEnabled)
        writer.name("clientReviewsEnabled")
        nullableBooleanAdapter.toJson(writer, value.clientReviewsEnabled)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("ShopResponse.Settings")
            append(')')
        }
}
