/*
 * Moshi JSON converter for CheckUpdateResponse, reading and writing a single update field. The
 * enum value itself goes through an adapter looked up from the supplied Moshi instance. That means
 * the force/optional/none name mapping comes from the enum's annotations, not from this class.
 */
package com.privovik.splash.forceupdate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckUpdateResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("update")
    private val updateAdapter: JsonAdapter<CheckUpdateResponse.Update> = moshi.adapter(CheckUpdateResponse.Update::class.java, emptySet(), "update")

    override fun fromJson(reader: JsonReader): CheckUpdateResponse {
        reader.beginObject()
        var update: CheckUpdateResponse.Update? = null
        while (reader.hasNext()) {
            // Index 0 is update, the sole entry in options; for example {"update":"force","x":1}
            // yields Force and ignores x.
            when (reader.selectName(options)) {
                // unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    update = updateAdapter.fromJson(reader)
                    if (update == null) {
                        throw Util.unexpectedNull("update", "update", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A body with no update key, such as {}, fails here instead of defaulting to None.
        if (update == null) {
            throw Util.missingProperty("update", "update", reader)
        }
        return CheckUpdateResponse(update)
    }

    override fun toJson(writer: JsonWriter, value_: CheckUpdateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update")
        updateAdapter.toJson(writer, value_.update)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckUpdateResponse)"
}
