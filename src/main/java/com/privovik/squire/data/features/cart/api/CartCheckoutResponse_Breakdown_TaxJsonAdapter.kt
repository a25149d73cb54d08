/*
 * Converts one tax entry of the checkout breakdown between JSON and
 * CartCheckoutResponse.Breakdown.Tax, which holds a name, a long amount and an addToPrice flag.
 * fromJson matches keys against options, reads each value with the matching adapter and, once the
 * object closes, requires all three. toJson writes them back in the same order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CartCheckoutResponse_Breakdown_TaxJsonAdapter(
    moshi: Moshi
)
    : JsonAdapter<CartCheckoutResponse.Breakdown.Tax>() {

    /**
     * Position gives the selectName index: 0 is name, 1 is amount, 2 is addToPrice.
     */
    private val options: Options = Options
        .of("name", "amount", "addToPrice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "name"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "amount"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "addToPrice"
    )

    /**
     * There are no defaults here, so no mask or reflective constructor is needed: every field must
     * arrive with a non-null value.
     */
    override fun fromJson(reader: JsonReader): CartCheckoutResponse.Breakdown.Tax? {

        var name: String? = null
        var amount: Long? = null
        var addToPrice: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A value the adapter returns as null fails immediately; an absent key is only
                    // reported after endObject.
                    if (name == null) throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                }

                1 -> {
                    amount = longAdapter.fromJson(reader)
                    if (amount == null) throw Util.unexpectedNull(
                        "amount", "amount", reader
                    )
                }

                2 -> {
                    addToPrice = booleanAdapter.fromJson(reader)
                    if (addToPrice == null) throw Util.unexpectedNull(
                        "addToPrice", "addToPrice", reader
                    )
                }

                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checks run in order and the first absent field is reported; for example {"name":"Sales
        // tax","amount":250} reads two fields and then fails on addToPrice.
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (amount == null) throw Util.missingProperty("amount", "amount", reader)
        if (addToPrice == null) throw Util.missingProperty("addToPrice", "addToPrice", reader)

        return CartCheckoutResponse.Breakdown.Tax(name, amount, addToPrice)
    }

    override fun toJson(writer: JsonWriter, value: CartCheckoutResponse.Breakdown.Tax?) {
        // Callers that may pass null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("amount")
        longAdapter.toJson(writer, value.amount)
        writer.name("addToPrice")
        booleanAdapter.toJson(writer, value.addToPrice)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CartCheckoutResponse.Breakdown.Tax)"
    }
}
