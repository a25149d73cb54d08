/*
 * Converts CheckUpdateRequest to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object's names once, matches each one against a prebuilt options table and hands the
 * value to a shared String adapter. toJson writes the three fields in a fixed order. Both
 * directions reject nulls, so a decoded request always has all three strings.
 */
package com.privovik.splash.forceupdate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CheckUpdateRequest>() {

    /**
     * Order matters: selectName returns the index in this list, so 0, 1 and 2 in fromJson stand
     * for platform, applicationId and version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform", "applicationId", "version")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platform")

    override fun fromJson(reader: JsonReader): CheckUpdateRequest {
        reader.beginObject()
        var platform: String? = null
        var applicationId: String? = null
        var version: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    platform = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, naming the field and the reader path; a
                    // repeated key simply overwrites the earlier value.
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                1 -> {
                    applicationId = stringAdapter.fromJson(reader)
                    if (applicationId == null) {
                        throw Util.unexpectedNull("applicationId", "applicationId", reader)
                    }
                }
                2 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Checked only after the object closes, so keys may come in any order; an absent key
        // throws here rather than inside the loop.
        if (platform == null) {
            throw Util.missingProperty("platform", "platform", reader)
        }
        if (applicationId == null) {
            throw Util.missingProperty("applicationId", "applicationId", reader)
        }
        if (version == null) {
            throw Util.missingProperty("version", "version", reader)
        }
        return CheckUpdateRequest(platform, applicationId, version)
    }

    override fun toJson(writer: JsonWriter, value_: CheckUpdateRequest?) {
        if (value_ == null) {
            // A null request is refused rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("applicationId")
        stringAdapter.toJson(writer, value_.applicationId)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckUpdateRequest)"
}
