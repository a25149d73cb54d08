/*
 * Converts the checkout price breakdown between JSON and CartCheckoutResponse.Breakdown, which
 * holds five required long amounts and a list of taxes. fromJson walks the object's keys using the
 * options table and reads each value with longAdapter or taxListAdapter. It then builds the result
 * in one of two ways. When "taxes" is present it calls the primary constructor; when it is absent
 * it calls a reflected defaults constructor that is looked up once and kept in cachedConstructor.
 * toJson writes every field back in the same order as options.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class CartCheckoutResponse_BreakdownJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartCheckoutResponse.Breakdown>() {

    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson
     * depend on this order; reordering names without renumbering the branches would store values
     * in the wrong fields.
     */
    private val options: Options = Options
        .of(
            "totalFee", "discountAmount", "promoAmount",
            "customerBookingFee", "totalChargeAmount", "taxes"
        )

    /**
     * One primitive long adapter serves all five amount fields; the name passed is only a label
     * used if the adapter lookup fails.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "totalFee"
    )

    private val taxListAdapter: JsonAdapter<List<CartCheckoutResponse.Breakdown.Tax>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CartCheckoutResponse.Breakdown.Tax::class.java
        ),
        emptySet(), "taxes"
    )

    /**
     * Filled the first time a payload lacks "taxes"; volatile so other threads see the stored
     * constructor, and a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<CartCheckoutResponse.Breakdown>? = null

    override fun fromJson(reader: JsonReader): CartCheckoutResponse.Breakdown? {

        var totalFee: Long? = null
        var discountAmount: Long? = null
        var promoAmount: Long? = null
        var customerBookingFee: Long? = null
        var totalChargeAmount: Long? = null
        var taxes: List<CartCheckoutResponse.Breakdown.Tax>? = null
        // Starts with every bit set; only reading "taxes" clears bit 5 (value 32), so the mask
        // tells the defaults constructor which parameter still needs its declared default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalFee = longAdapter.fromJson(reader)
                    // A value the adapter returns as null is rejected here with unexpectedNull,
                    // while a key that never appears is only caught after the loop by
                    // missingProperty.
                    if (totalFee == null) throw Util.unexpectedNull(
                        "totalFee", "totalFee", reader
                    )
                }

                1 -> {
                    discountAmount = longAdapter.fromJson(reader)
                    if (discountAmount == null) throw Util.unexpectedNull(
                        "discountAmount", "discountAmount", reader
                    )
                }

                2 -> {
                    promoAmount = longAdapter.fromJson(reader)
                    if (promoAmount == null) throw Util.unexpectedNull(
                        "promoAmount", "promoAmount", reader
                    )
                }

                3 -> {
                    customerBookingFee = longAdapter.fromJson(reader)
                    if (customerBookingFee == null) throw Util.unexpectedNull(
                        "customerBookingFee", "customerBookingFee", reader
                    )
                }

                4 -> {
                    totalChargeAmount = longAdapter.fromJson(reader)
                    if (totalChargeAmount == null) throw Util.unexpectedNull(
                        "totalChargeAmount", "totalChargeAmount", reader
                    )
                }

                5 -> {
                    taxes = taxListAdapter.fromJson(reader)
                    if (taxes == null) throw Util.unexpectedNull(
                        "taxes", "taxes", reader
                    )
                    // -33 is every bit except 32, so -1 and -33 gives -33.
                    mask = mask and -33
                }

                -1 -> {
                    // selectName returns -1 for any name not in options; the name and its whole
                    // value, however nested, are discarded so the reader stays aligned. A key that
                    // appears twice overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Bit 5 cleared means "taxes" was present, so no default value is needed
        if (mask == -33) {
            if (totalFee == null) throw Util.missingProperty(
                "totalFee", "totalFee", reader
            )
            if (discountAmount == null) throw Util.missingProperty(
                "discountAmount", "discountAmount", reader
            )
            if (promoAmount == null) throw Util.missingProperty(
                "promoAmount", "promoAmount", reader
            )
            if (customerBookingFee == null) throw Util.missingProperty(
                "customerBookingFee", "customerBookingFee", reader
            )
            if (totalChargeAmount == null) throw Util.missingProperty(
                "totalChargeAmount", "totalChargeAmount", reader
            )
            // Reached only after the "taxes" branch passed its null check before clearing the bit,
            // so taxes is non-null here.
            return CartCheckoutResponse.Breakdown(
                totalFee, discountAmount, promoAmount,
                customerBookingFee, totalChargeAmount, taxes as List<CartCheckoutResponse.Breakdown.Tax>
            )
        }
        else {
            // Example:
            // {"totalFee":100,"discountAmount":0,"promoAmount":0,"customerBookingFee":5,"totalChargeAmount":105}
            // has no "taxes", so mask stays -1 with bit 5 set, and the constructor gets null for
            // taxes plus that mask so Breakdown supplies its default list.
            var constructor = cachedConstructor

            if (constructor == null) {
                // These types must match the synthetic constructor Kotlin emits for default
                // arguments: the six properties in order, then the int bit mask and the
                // DefaultConstructorMarker; getDeclaredConstructor throws NoSuchMethodException if
                // they do not.
                val params = arrayOf<Class<*>>(
                    Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!, List::class.java,

                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                constructor = CartCheckoutResponse.Breakdown::class.java
                    .getDeclaredConstructor(*params)
                cachedConstructor = constructor
            }

            // The five amounts are still checked on this path because the mask covers only taxes,
            // so a missing amount fails here just as in the primary path.
            if (totalFee == null) throw Util.missingProperty(
                "totalFee", "totalFee", reader
            )
            if (discountAmount == null) throw Util.missingProperty(
                "discountAmount", "discountAmount", reader
            )
            if (promoAmount == null) throw Util.missingProperty(
                "promoAmount", "promoAmount", reader
            )
            if (customerBookingFee == null) throw Util.missingProperty(
                "customerBookingFee", "customerBookingFee", reader
            )
            if (totalChargeAmount == null) throw Util.missingProperty(
                "totalChargeAmount", "totalChargeAmount", reader
            )

            // The trailing null fills the marker parameter.
            return constructor.newInstance(
                totalFee, discountAmount, promoAmount,
                customerBookingFee, totalChargeAmount, taxes, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CartCheckoutResponse.Breakdown?) {
        // Nullable values must go through an adapter wrapped with nullSafe, which deals with null
        // before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written, taxes included, so the output contains every field whether or
        // not it was present when read.
        writer.beginObject()
        writer.name("totalFee")
        longAdapter.toJson(writer, value.totalFee)
        writer.name("discountAmount")
        longAdapter.toJson(writer, value.discountAmount)
        writer.name("promoAmount")
        longAdapter.toJson(writer, value.promoAmount)
        writer.name("customerBookingFee")
        longAdapter.toJson(writer, value.customerBookingFee)
        writer.name("totalChargeAmount")
        longAdapter.toJson(writer, value.totalChargeAmount)
        writer.name("taxes")
        taxListAdapter.toJson(writer, value.taxes)
        writer.endObject()
    }
    /**
     * Fixed label for debugging output; it carries no state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CartCheckoutResponse.Breakdown)"
    }

}
