/*
 * Converts BrandResponse to and from JSON through Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed option table and hands the value to a per-type child adapter
 * taken from the Moshi instance at construction. It assembles the object only after the closing
 * brace, so required fields are checked once all keys are seen. toJson writes every field in a
 * fixed order, including nulls for the optional ones.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.util.Currency
import com.squareup.moshi.Types

class BrandResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BrandResponse>() {

    /**
     * Positions here are the indices selectName returns, so 0 is id and 6 is shops; reordering
     * this list means renumbering the when branches in fromJson.
     */
    private val options: Options = Options.of(
        "id", "name", "description", "instagram", "email", "currency", "shops",
    )

    /**
     * Shared by id and name; fromJson treats a null result from it as an explicit JSON null and
     * throws.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "id")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "description")

    private val currencyAdapter = moshi.adapter<Currency>(Currency::class.java, setOf(), "currency")

    private val listOfShopResponseAdapter = moshi.adapter<List<ShopResponse>?>(
        Types.newParameterizedType(
            List::class.java,
            ShopResponse::class.java
        ), setOf(), "shops"
    )

    /**
     * A null value throws instead of writing JSON null; callers that need null output must wrap
     * the adapter.
     */
    override fun toJson(writer: JsonWriter, value_: BrandResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("instagram")
        nullableStringAdapter.toJson(writer, value_.instagram)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("shops")
        listOfShopResponseAdapter.toJson(writer, value_.shops)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BrandResponse {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var instagram: String? = null
        var email: String? = null
        var currency: Currency? = null
        var shops: List<ShopResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id throws unexpectedNull here, while an absent id reaches
                // missingProperty below; a repeated key simply overwrites the earlier value.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )

                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )

                2 ->
                    description = nullableStringAdapter.fromJson(reader)

                3 ->
                    instagram = nullableStringAdapter.fromJson(reader)

                4 ->
                    email = nullableStringAdapter.fromJson(reader)

                5 ->
                    currency = currencyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currency", "currency", reader)
                // A null or absent shops value both leave the field null rather than an empty
                // list.
                6 ->
                    shops = listOfShopResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that are still null here never appeared in the object; for example, JSON
        // with only name and currency fails on id.
        return BrandResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            instagram = instagram,
            email = email,
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            shops = shops
        )
    }

    /**
     * Capacity 35 is the exact length of the label: 21 for the prefix, 13 for the type name, 1 for
     * the parenthesis.
     */
    override fun toString() = buildString(35) {
        append("GeneratedJsonAdapter(").append("BrandResponse").append(')')
    }
}
