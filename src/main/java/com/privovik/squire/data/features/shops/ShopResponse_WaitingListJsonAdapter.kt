/*
 * Translates ShopResponse.WaitingList to and from a JSON object with a required string "id" and a
 * required boolean "enabled". Each field has its own Moshi delegate, a String adapter and a
 * primitive Boolean adapter, and fromJson and toJson call the matching one for each key. While
 * reading, both fields are held in nullable locals so that a missing key can be detected once the
 * object ends. An explicit JSON null for either field fails at once.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShopResponse_WaitingListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopResponse.WaitingList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "enabled")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Boolean::class.java is the primitive boolean type, which matches the non-null enabled field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "enabled",
        )

    override fun fromJson(reader: JsonReader): ShopResponse.WaitingList {
        var id: String? = null

        // Null here means "enabled" has not been read yet. A primitive boolean could not mark that
        // absence.
        var enabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key simply overwrites the earlier value. Unknown keys go to the -1
                // branch and are skipped along with their values.
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    enabled =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"id":"w1"}, missingProperty throws for "enabled". Because id is checked first, when
        // both keys are missing the error names id.
        return ShopResponse.WaitingList(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShopResponse.WaitingList?,
    ) {
        // Writing a null value fails; callers must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("ShopResponse.WaitingList")
            append(')')
        }
}
