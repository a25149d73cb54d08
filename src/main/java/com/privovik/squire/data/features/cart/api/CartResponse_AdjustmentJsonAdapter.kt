/*
 * Converts one cart adjustment between JSON and `CartResponse.Adjustment`. Keys are read in any
 * order and ignored when unknown. The type, amount and fee flag are required, while the item id
 * and name may be absent or null. Output is written with the same key names in a fixed order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CartResponse_AdjustmentJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.Adjustment>() {
    /**
     * The index of each name here selects the matching branch in `fromJson`. If you reorder this
     * list, you must renumber the branches too.
     */
    private val options = Options.of("type", "amount", "itemId", "isFee", "name")

    private val typeAdapter: JsonAdapter<CartResponse.Adjustment.Type> = moshi.adapter(CartResponse.Adjustment.Type::class.java, emptySet(), "type")

    private val amountAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "amount")

    /**
     * This nullable String adapter is shared by "itemId" and "name", which are both optional
     * strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "itemId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isFee")

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(CartResponse.Adjustment)")
        }
    }

    override fun fromJson(reader: JsonReader): CartResponse.Adjustment {
        var type: CartResponse.Adjustment.Type? = null
        var amount: Long? = null
        var itemId: String? = null
        var isFee: Boolean? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "type" is present but null, the read fails here, before the end of the object
                // is reached.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> itemId = stringAdapter.fromJson(reader) // CanBeNull
                3 -> isFee = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFee", "isFee", reader)
                4 -> name = stringAdapter.fromJson(reader) // CanBeNull
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only type, amount and isFee are checked. For example,
        // {"type":…,"amount":500,"isFee":false} produces an adjustment with itemId = null and name
        // = null.
        return CartResponse.Adjustment(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            itemId = itemId,
            isFee = isFee ?: throw Util.missingProperty("isFee", "isFee", reader),
            name = name,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartResponse.Adjustment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys in declaration order. Nulls in `itemId` and `name` are passed to
        // the nullable adapter.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("isFee")
        booleanAdapter.toJson(writer, value_.isFee)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
