/*
 * Converts a barber entry of the cart between JSON and `CartResponse.Barber`. It uses a few
 * adapters, each shared by several properties of the same type. The id, names, photos, order and
 * booking-day count are required. The booking flags and the cancel window may be absent or null.
 * One JSON key, "advanceCancelMins", maps to a property with a different name, and it is used for
 * both reading and writing so that a round trip keeps the key.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class CartResponse_BarberJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.Barber>() {
    /**
     * There are twelve names, and index 6, "advanceCancelMins", fills the `advanceCancelMinutes`
     * property. The `when` branch numbers must stay in step with this order.
     */
    private val options = Options.of("id", "firstName", "lastName", "photos", "order", "allowMultipleServices", "advanceCancelMins", "advanceBookDays", "earlyTipping", "lateTipping", "canCustomerCancel", "bookNoPay")

    /**
     * A single non-null String adapter decodes id, firstName and lastName, all three of which are
     * required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val photosAdapter: JsonAdapter<List<PhotoResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, PhotoResponse::class.java), emptySet(), "photos")

    private val orderAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "order")

    /**
     * A boxed Boolean adapter can yield null. It is shared by allowMultipleServices, earlyTipping,
     * lateTipping, canCustomerCancel and bookNoPay.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowMultipleServices")

    /**
     * The boxed Long type lets the cancel window be null, unlike the primitive long used for
     * "order".
     */
    private val advanceCancelMinutesAdapter: JsonAdapter<Long?> = moshi.adapter(java.lang.Long::class.javaObjectType, emptySet(), "advanceCancelMinutes")

    /**
     * `advanceBookDays` is a required primitive Int, while the other numbers here are Long.
     */
    private val advanceBookDaysAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "advanceBookDays")

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(CartResponse.Barber)")
        }
    }

    override fun fromJson(reader: JsonReader): CartResponse.Barber {
        // Each local stays null until its key is read, and a later duplicate key replaces the
        // earlier value.
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var photos: List<PhotoResponse>? = null
        var order: Long? = null
        var allowMultipleServices: Boolean? = null
        var advanceCancelMins: Long? = null
        var advanceBookDays: Int? = null
        var earlyTipping: Boolean? = null
        var lateTipping: Boolean? = null
        var canCustomerCancel: Boolean? = null
        var bookNoPay: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                3 -> photos = photosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos", "photos", reader)
                4 -> order = orderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                // The optional flags are stored exactly as read, so both an absent key and an
                // explicit null give null.
                5 -> allowMultipleServices = booleanAdapter.fromJson(reader) // CanBeNull
                // The value read under "advanceCancelMins" is held here and handed to the
                // `advanceCancelMinutes` argument below.
                6 -> advanceCancelMins = advanceCancelMinutesAdapter.fromJson(reader) // CanBeNull
                // An explicit null for "advanceBookDays" fails at once. An absent key fails only
                // after the object has been closed.
                7 -> advanceBookDays = advanceBookDaysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advanceBookDays", "advanceBookDays", reader)
                8 -> earlyTipping = booleanAdapter.fromJson(reader) // CanBeNull
                9 -> lateTipping = booleanAdapter.fromJson(reader) // CanBeNull
                10 -> canCustomerCancel = booleanAdapter.fromJson(reader) // CanBeNull
                11 -> bookNoPay = booleanAdapter.fromJson(reader) // CanBeNull
                -1 -> {
                    // Unknown keys are skipped along with their full value, nested structures
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order. If "id" and "advanceBookDays" are both
        // missing, the error names "id".
        return CartResponse.Barber(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            photos = photos ?: throw Util.missingProperty("photos", "photos", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            allowMultipleServices = allowMultipleServices,
            advanceCancelMinutes = advanceCancelMins,
            advanceBookDays = advanceBookDays ?: throw Util.missingProperty("advanceBookDays", "advanceBookDays", reader),
            earlyTipping = earlyTipping,
            lateTipping = lateTipping,
            canCustomerCancel = canCustomerCancel,
            bookNoPay = bookNoPay,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartResponse.Barber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, so the output uses the JSON name
        // "advanceCancelMins" and not the property name.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("photos")
        photosAdapter.toJson(writer, value_.photos)
        writer.name("order")
        orderAdapter.toJson(writer, value_.order)
        writer.name("allowMultipleServices")
        booleanAdapter.toJson(writer, value_.allowMultipleServices)
        writer.name("advanceCancelMins")
        advanceCancelMinutesAdapter.toJson(writer, value_.advanceCancelMinutes)
        writer.name("advanceBookDays")
        advanceBookDaysAdapter.toJson(writer, (value_.advanceBookDays))
        writer.name("earlyTipping")
        booleanAdapter.toJson(writer, value_.earlyTipping)
        writer.name("lateTipping")
        booleanAdapter.toJson(writer, value_.lateTipping)
        writer.name("canCustomerCancel")
        booleanAdapter.toJson(writer, value_.canCustomerCancel)
        writer.name("bookNoPay")
        booleanAdapter.toJson(writer, value_.bookNoPay)
        writer.endObject()
    }
}
