/*
 * Converts one promo rule between JSON and PromoResponse.Rule, and is used for each element when
 * PromoResponseJsonAdapter decodes its rules list. kind is required and must not be null, while
 * endDate may be absent or null; its UtcDateTime form comes from the adapter that the Moshi
 * instance provides for that type.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.internal.Util

// ---------------------------------------------------------
// Auto-generated from Moshi JsonClass
// ---------------------------------------------------------
@OptIn(ExperimentalStdlibApi::class)
class PromoResponse_RuleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoResponse.Rule>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "endDate",
        "kind"
    )
    /**
     * Nullable UtcDateTime, so a rule with no end date decodes to null instead of failing.
     */
    private val endDateAdapter: JsonAdapter<UtcDateTime?> =
        moshi.adapter(UtcDateTime::class.java, emptySet(), "endDate")
    private val kindAdapter: JsonAdapter<PromoResponse.Rule.Kind> =
        moshi.adapter(PromoResponse.Rule.Kind::class.java, emptySet(), "kind")

    override fun toString(): String = "GeneratedJsonAdapter(PromoResponse.Rule)"

    override fun fromJson(reader: JsonReader): PromoResponse.Rule {
        reader.beginObject()
        var endDate: UtcDateTime? = null
        var kind: PromoResponse.Rule.Kind? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent endDate and a null endDate both leave the local null, so the two
                // decode the same way.
                0 -> endDate = endDateAdapter.fromJson(reader)
                1 -> kind = kindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A rule object that holds only endDate throws missingProperty for kind, while one that
        // holds only kind gives a Rule with endDate null.
        return PromoResponse.Rule(
            endDate = endDate,
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromoResponse.Rule?) {
        // Null is rejected here; writing null requires the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endDate")
        endDateAdapter.toJson(writer, value_.endDate)
        writer.name("kind")
        kindAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }
}
