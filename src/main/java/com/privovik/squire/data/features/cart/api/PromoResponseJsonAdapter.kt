/*
 * Converts a promo between JSON and PromoResponse. Decoding matches the six names in any order,
 * keeps each decoded value in a local, and builds the PromoResponse once the object is closed; it
 * throws if any field other than isBrandPromo is absent or null. The nested rules array goes to a
 * Moshi adapter for a List of PromoResponse.Rule, and that adapter decodes each element as a Rule.
 * Encoding writes all six names in the same order as options.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

// ---------------------------------------------------------
// Auto-generated from Moshi JsonClass
// ---------------------------------------------------------
@OptIn(ExperimentalStdlibApi::class)
class PromoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "code",
        "value",
        "kind",
        "rules",
        "isBrandPromo"
    )
    /**
     * One String adapter serves both id and code, because both are non-null strings.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val valueAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "value")
    private val kindAdapter: JsonAdapter<PromoResponse.Kind> =
        moshi.adapter(PromoResponse.Kind::class.java, emptySet(), "kind")
    /**
     * This adapter is built from a parameterized List type so that Moshi decodes each array
     * element as a PromoResponse.Rule.
     */
    private val rulesAdapter: JsonAdapter<List<PromoResponse.Rule>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PromoResponse.Rule::class.java), emptySet(), "rules")
    private val isBrandPromoAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBrandPromo")

    override fun toString(): String = "GeneratedJsonAdapter(PromoResponse)"

    override fun fromJson(reader: JsonReader): PromoResponse {
        reader.beginObject()
        var id: String? = null
        var code: String? = null
        var value: Long? = null
        var kind: PromoResponse.Kind? = null
        var rules: List<PromoResponse.Rule>? = null
        var isBrandPromo: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> code = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                // Errors for this field give the property name as value__ and the JSON key as
                // value.
                2 -> value = valueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                3 -> kind = kindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)
                // An empty array is accepted and gives an empty list; only a null or absent rules
                // value throws.
                4 -> rules = rulesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rules", "rules", reader)
                5 -> isBrandPromo = isBrandPromoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A promo whose JSON has no isBrandPromo key still builds, with isBrandPromo null, but one
        // with no code key throws missingProperty for code after the whole object has been read.
        return PromoResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
            rules = rules ?: throw Util.missingProperty("rules", "rules", reader),
            isBrandPromo = isBrandPromo,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromoResponse?) {
        // Null input is rejected instead of being written as JSON null; writing null needs the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("code")
        idAdapter.toJson(writer, value_.code)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("kind")
        kindAdapter.toJson(writer, value_.kind)
        writer.name("rules")
        rulesAdapter.toJson(writer, value_.rules)
        writer.name("isBrandPromo")
        isBrandPromoAdapter.toJson(writer, value_.isBrandPromo)
        writer.endObject()
    }
}
