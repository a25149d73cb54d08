/*
 * Converts a SetDeviceTokenRequest to and from a JSON object with Moshi, handling all three fields
 * through one shared String adapter. Reading skips unknown names, and throws when a known field is
 * an explicit null or is missing. Writing always emits all three fields in a fixed order, and
 * rejects a null value.
 */
package com.privovik.notifications.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SetDeviceTokenRequestJsonAdapter(
    moshi: Moshi,
): JsonAdapter<SetDeviceTokenRequest>() {
    /**
     * selectName returns the index of a name in this list, so the when branches 0, 1 and 2 below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken",
        "deviceType",
        "bundleIdentifier")

    /**
     * One adapter serves all three fields because every field is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceToken")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("SetDeviceTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): SetDeviceTokenRequest {
        var deviceToken: String? = null
        var deviceType: String? = null
        var bundleIdentifier: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a known field throws here at once, before the
                // missing-property checks below.
                0 -> deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken", "deviceToken", reader)
                1 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
                2 -> bundleIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundleIdentifier", "bundleIdentifier", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field is still null here only if its name never appeared; for example,
        // {"deviceToken":"a","deviceType":"b"} throws missingProperty for bundleIdentifier.
        return SetDeviceTokenRequest(
            deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader),
            deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
            bundleIdentifier = bundleIdentifier ?: throw Util.missingProperty("bundleIdentifier",
                    "bundleIdentifier", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetDeviceTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("bundleIdentifier")
        stringAdapter.toJson(writer, value_.bundleIdentifier)
        writer.endObject()
    }
}
