/*
 * Reads and writes AddToWaitingListRequest as one JSON object, passing each field to a value
 * adapter taken from the Moshi instance given to the constructor. The options table fixes the
 * order of the key names, and fromJson maps each index that selectName returns to one field, so
 * the table and the when branches must stay aligned. Reading gathers fields into nullable locals
 * and rejects an explicit null in a required field as soon as it is read. After the object closes,
 * reading checks that every required key was present. Writing emits all sixteen keys in the same
 * order.
 */
package com.privovik.squire.data.features.appointments.waiting_lists.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.time.LocalDate

class AddToWaitingListRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddToWaitingListRequest>() {

    /**
     * Key names in the order that selectName reports as indices 0 to 15. Reordering or inserting
     * an entry shifts every index used in fromJson's when branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "firstName",
        "lastName",
        "phone",
        "email",
        "shopId",
        "barberId",
        "day",
        "tipAmount",
        "serviceIds",
        "promoCode",
        "isGooglePay",
        "paymentToken",
        "paymentCardId",
        "bookNoPay",
        "isReservation",
        "platform"
    )

    /**
     * One nullable String adapter serves every optional text field. The field name passed at
     * lookup does not tie the adapter to firstName.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")
    /**
     * This is the same String lookup, typed as non-null, and it is used for shopId and platform. A
     * null it returns is rejected in fromJson, not by the adapter.
     */
    val nonNullStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shopId")
    /**
     * Moshi has no built-in LocalDate support, so the Moshi instance passed in must have one
     * registered, or this lookup fails when the adapter is constructed.
     */
    val localDateAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(LocalDate::class.java, emptySet(), "day")
    /**
     * The boxed Long type (javaObjectType) lets tipAmount be read and written as null instead of
     * requiring a number.
     */
    val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "tipAmount"
        )
    /**
     * List<String> is built as a parameterized type because a class literal cannot carry the
     * element type.
     */
    val serviceIdsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "serviceIds"
        )
    /**
     * Shared by the three required flags isGooglePay, isBookNoPay and isReservation.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isGooglePay"
        )

    /**
     * Gives a fixed description naming the target type. The 45 is only the builder's initial
     * capacity.
     */
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(")
                .append("AddToWaitingListRequest")
            append(')')
        }
    }

    /**
     * Unknown keys are skipped together with their values, and a repeated key overwrites the
     * earlier value. A required key that is absent or JSON null raises an error naming both the
     * property and the JSON key, for example isBookNoPay and bookNoPay.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AddToWaitingListRequest {
        // Locals start as null, so after the loop a null in a required field means its key never
        // appeared. For optional fields, null also covers an explicit JSON null.
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null
        var email: String? = null
        var shopId: String? = null
        var barberId: String? = null
        var day: LocalDate? = null
        var tipAmount: Long? = null
        var serviceIds: List<String>? = null
        var promoCode: String? = null
        var isGooglePay: Boolean? = null
        var paymentToken: String? = null
        var paymentCardId: String? = null
        var isBookNoPay: Boolean? = null
        var isReservation: Boolean? = null
        var platform: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(this.options)) {
                0 -> firstName = this.stringAdapter.fromJson(reader)
                1 -> lastName = this.stringAdapter.fromJson(reader)
                2 -> phone = this.stringAdapter.fromJson(reader)
                3 -> email = this.stringAdapter.fromJson(reader)
                4 -> {
                    shopId = this.nonNullStringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, during the read, at
                    // the reader's current position, before the rest of the object is seen.
                    if (shopId == null) throw Util.unexpectedNull("shopId", "shopId", reader)
                }

                5 -> barberId = this.stringAdapter.fromJson(reader)
                6 -> {
                    day = this.localDateAdapter.fromJson(reader)
                    if (day == null) throw Util.unexpectedNull("day", "day", reader)
                }

                7 -> tipAmount = this.longAdapter.fromJson(reader)
                8 -> {
                    serviceIds = this.serviceIdsAdapter.fromJson(reader)
                    if (serviceIds == null) throw Util.unexpectedNull("serviceIds", "serviceIds", reader)
                }

                9 -> promoCode = this.stringAdapter.fromJson(reader)
                10 -> {
                    isGooglePay = this.booleanAdapter.fromJson(reader)
                    if (isGooglePay == null) throw Util.unexpectedNull("isGooglePay", "isGooglePay", reader)
                }

                11 -> paymentToken = this.stringAdapter.fromJson(reader)
                12 -> paymentCardId = this.stringAdapter.fromJson(reader)
                13 -> {
                    isBookNoPay = this.booleanAdapter.fromJson(reader)
                    // The error pairs the property name isBookNoPay with the JSON key bookNoPay,
                    // which is the one key that differs from its property.
                    if (isBookNoPay == null) throw Util.unexpectedNull("isBookNoPay", "bookNoPay", reader)
                }

                14 -> {
                    isReservation = this.booleanAdapter.fromJson(reader)
                    if (isReservation == null) throw Util.unexpectedNull("isReservation", "isReservation", reader)
                }

                15 -> {
                    platform = this.nonNullStringAdapter.fromJson(reader)
                    if (platform == null) throw Util.unexpectedNull("platform", "platform", reader)
                }

                -1 -> {
                    // Both skips are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested content included, so the loop resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent required keys are reported only after the whole object is consumed, and only the
        // first one in this order is reported. For example, a body lacking both day and platform
        // fails on day.
        if (shopId == null) throw Util.missingProperty("shopId", "shopId", reader)
        if (day == null) throw Util.missingProperty("day", "day", reader)
        if (serviceIds == null) throw Util.missingProperty("serviceIds", "serviceIds", reader)
        if (isGooglePay == null) throw Util.missingProperty("isGooglePay", "isGooglePay", reader)
        if (isBookNoPay == null) throw Util.missingProperty("isBookNoPay", "bookNoPay", reader)
        if (isReservation == null) throw Util.missingProperty("isReservation", "isReservation", reader)
        if (platform == null) throw Util.missingProperty("platform", "platform", reader)

        // The !! operators cannot fail here, because each required local was checked for null just
        // above.
        return AddToWaitingListRequest(
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            email = email,
            shopId = shopId!!,
            barberId = barberId,
            day = day!!,
            tipAmount = tipAmount,
            serviceIds = serviceIds!!,
            promoCode = promoCode,
            isGooglePay = isGooglePay!!,
            paymentToken = paymentToken,
            paymentCardId = paymentCardId,
            isBookNoPay = isBookNoPay!!,
            isReservation = isReservation!!,
            platform = platform!!
        )
    }

    /**
     * Refuses a null request with NullPointerException; callers wrap the adapter in nullSafe() to
     * allow null. Each property is written under the same key fromJson reads, bookNoPay for
     * isBookNoPay, so the output can be read back by fromJson.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AddToWaitingListRequest?) {
        if (value == null) throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("firstName")
        this.stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        this.stringAdapter.toJson(writer, value.lastName)
        writer.name("phone")
        this.stringAdapter.toJson(writer, value.phone)
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.name("shopId")
        this.nonNullStringAdapter.toJson(writer, value.shopId)
        writer.name("barberId")
        this.stringAdapter.toJson(writer, value.barberId)
        writer.name("day")
        this.localDateAdapter.toJson(writer, value.day)
        writer.name("tipAmount")
        this.longAdapter.toJson(writer, value.tipAmount)
        writer.name("serviceIds")
        this.serviceIdsAdapter.toJson(writer, value.serviceIds)
        writer.name("promoCode")
        this.stringAdapter.toJson(writer, value.promoCode)
        writer.name("isGooglePay")
        this.booleanAdapter.toJson(writer, value.isGooglePay)
        writer.name("paymentToken")
        this.stringAdapter.toJson(writer, value.paymentToken)
        writer.name("paymentCardId")
        this.stringAdapter.toJson(writer, value.paymentCardId)
        writer.name("bookNoPay")
        this.booleanAdapter.toJson(writer, value.isBookNoPay)
        writer.name("isReservation")
        this.booleanAdapter.toJson(writer, value.isReservation)
        writer.name("platform")
        this.nonNullStringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
