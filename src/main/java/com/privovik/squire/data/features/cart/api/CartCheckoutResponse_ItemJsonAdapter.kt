/*
 * Converts a cart checkout line item between JSON and CartCheckoutResponse.Item. fromJson maps
 * each key through options to one of seven adapters. It accepts null or absence for referenceId,
 * barber, customer and appointment, but requires id, subItems and four long amounts. The required
 * fields are checked only after the whole object has been read. The barber, customer, appointment
 * and sub item objects are read by adapters that the Moshi instance supplies, so their own rules
 * live there. toJson writes all ten keys in the same order as options.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class CartCheckoutResponse_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartCheckoutResponse.Item>() {

    /**
     * Position gives the selectName index used by the when branches, from 0 for id to 9 for
     * tipAmount; the two must change together.
     */
    private val options: Options = Options
        .of(
            "id", "referenceId", "barber",
            "customer", "appointment", "subItems",
            "discountAmount", "promoAmount", "taxAmount", "tipAmount"
        )

    /**
     * Used only for the required id; referenceId has its own adapter so it can be typed as
     * nullable.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Typed as String? so whatever fromJson returns, null included, is stored with no check.
     */
    private val referenceIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "referenceId"
    )

    /**
     * Like customer and appointment, its result is stored without a null check, so a JSON null
     * leaves the field null.
     */
    private val barberAdapter: JsonAdapter<CartCheckoutResponse.Item.BarberResponse> = moshi.adapter(
        CartCheckoutResponse.Item.BarberResponse::class.java, emptySet(), "barber"
    )

    private val customerAdapter: JsonAdapter<CustomerResponse> = moshi.adapter<CustomerResponse>(
        CustomerResponse::class.java, emptySet(), "customer"
    )

    private val appointmentAdapter: JsonAdapter<CartCheckoutResponse.Item.AppointmentResponse> = moshi.adapter<CartCheckoutResponse.Item.AppointmentResponse>(
        CartCheckoutResponse.Item.AppointmentResponse::class.java, emptySet(), "appointment"
    )
    private val subItemsAdapter: JsonAdapter<List<CartCheckoutResponse.Item.SubItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CartCheckoutResponse.Item.SubItem::class.java),
        emptySet(), "subItems"
    )

    /**
     * One primitive long adapter serves discountAmount, promoAmount, taxAmount and tipAmount.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "discountAmount"
    )

    override fun fromJson(
        reader: JsonReader
    ): CartCheckoutResponse.Item? {

        // Every field starts null; after the loop, null means "never seen" for required fields and
        // "absent or null" for optional ones.
        var id: String? = null
        var referenceId: String? = null
        var barber: CartCheckoutResponse.Item.BarberResponse? = null
        var customer: CustomerResponse? = null
        var appointment: CartCheckoutResponse.Item.AppointmentResponse? = null
        var subItems: List<CartCheckoutResponse.Item.SubItem>? = null

        var discountAmount: Long? = null
        var promoAmount: Long? = null
        var taxAmount: Long? = null
        var tipAmount: Long? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    // No null check: a null or missing referenceId stays null and is passed into
                    // Item unchanged.
                    referenceId = referenceIdAdapter.fromJson(reader)
                }

                2 -> {
                    barber = barberAdapter.fromJson(reader)
                }

                3 -> {
                    customer = customerAdapter.fromJson(reader)
                }

                4 -> {
                    appointment = appointmentAdapter.fromJson(reader)
                }

                5 -> {
                    subItems = subItemsAdapter.fromJson(reader)
                    // Only null is rejected, so an empty array is accepted as an item with no sub
                    // items.
                    if (subItems == null) throw Util.unexpectedNull("subItems", "subItems", reader)
                }

                6 -> {
                    discountAmount = longAdapter.fromJson(reader)
                    if (discountAmount == null) throw Util.unexpectedNull(
                        "discountAmount", "discountAmount", reader
                    )
                }

                7 -> {
                    promoAmount = longAdapter.fromJson(reader)
                    if (promoAmount == null) throw Util.unexpectedNull(
                        "promoAmount", "promoAmount", reader
                    )
                }

                8 -> {
                    taxAmount = longAdapter.fromJson(reader)
                    if (taxAmount == null) throw Util.unexpectedNull(
                        "taxAmount", "taxAmount", reader
                    )
                }

                9 -> {
                    tipAmount = longAdapter.fromJson(reader)
                    if (tipAmount == null) throw Util.unexpectedNull(
                        "tipAmount", "tipAmount", reader
                    )
                }

                -1 -> {
                    // Unknown keys are skipped with their values; a repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checks run in this order and the first absent field is reported; for example an object
        // with id, "subItems":[] and every amount except tipAmount fails on the last check, naming
        // tipAmount.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (subItems == null) throw Util.missingProperty("subItems", "subItems", reader)
        if (discountAmount == null) throw Util.missingProperty(
            "discountAmount", "discountAmount", reader
        )
        if (promoAmount == null) throw Util.missingProperty(
            "promoAmount", "promoAmount", reader
        )
        if (taxAmount == null) throw Util.missingProperty(
            "taxAmount", "taxAmount", reader
        )
        if (tipAmount == null) throw Util.missingProperty(
            "tipAmount", "tipAmount", reader
        )
        // The four optional fields are passed exactly as read, possibly null.
        return CartCheckoutResponse.Item(
            id, referenceId, barber, customer, appointment, subItems,
            discountAmount, promoAmount, taxAmount, tipAmount
        )
    }

    override fun toJson(writer: JsonWriter, value: CartCheckoutResponse.Item?) {
        // Callers that may pass null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("referenceId")
        // The nullable fields are handed to their adapters as they are, so how a null is written
        // depends on those adapters and the writer.
        referenceIdAdapter.toJson(writer, value.referenceId)
        writer.name("barber")
        barberAdapter.toJson(writer, value.barber)
        writer.name("customer")
        customerAdapter.toJson(writer, value.customer)
        writer.name("appointment")
        appointmentAdapter.toJson(writer, value.appointment)
        writer.name("subItems")
        subItemsAdapter.toJson(writer, value.subItems)
        writer.name("discountAmount")
        longAdapter.toJson(writer, value.discountAmount)
        writer.name("promoAmount")
        longAdapter.toJson(writer, value.promoAmount)
        writer.name("taxAmount")
        longAdapter.toJson(writer, value.taxAmount)
        writer.name("tipAmount")
        longAdapter.toJson(writer, value.tipAmount)
        writer.endObject()
    }

    /**
     * Fixed label for debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CartCheckoutResponse.Item)"
    }
}
