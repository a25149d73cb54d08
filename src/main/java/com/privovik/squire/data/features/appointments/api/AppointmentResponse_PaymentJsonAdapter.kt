/*
 * Reads and writes AppointmentResponse.Payment. Its brand and successful properties have
 * constructor defaults, paymentTypes is required and last4 is only nullable. fromJson records
 * which defaulted keys appeared by clearing bits in mask0. It then chooses between the ordinary
 * constructor and a reflective call to the defaults constructor, which receives the mask and fills
 * in whatever the JSON left out. That reflective constructor is looked up once and cached in
 * constructorRef.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.squire.data.features.appointments.Appointment
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppointmentResponse_PaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppointmentResponse.Payment>() {
    @Volatile
    var constructorRef: Constructor<AppointmentResponse.Payment>? = null

    val options: JsonReader.Options = JsonReader.Options.of(
        "paymentTypes",
        "last4",
        "brand",
        "successful",
    )
    /**
     * paymentTypes is read as a list of Appointment.PaymentType, with the element adapter supplied
     * by the Moshi instance.
     */
    val paymentTypesAdapter: JsonAdapter<List<Appointment.PaymentType>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Appointment.PaymentType::class.java
            ), emptySet(), "paymentTypes",
        )
    /**
     * The adapter is used with a nullable type, so a JSON null for last4 is stored as null.
     */
    val last4Adapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "last4")

    val brandAdapter: JsonAdapter<PaymentCardResponse.Details.Brand?> = moshi.adapter(
        PaymentCardResponse.Details.Brand::class.java,
        emptySet(),
        "brand",
    )
    val successfulAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "successful")
    override fun fromJson(reader: JsonReader): AppointmentResponse.Payment {
        var paymentTypes: List<Appointment.PaymentType>? = null
        var last4: String? = null
        var brand: PaymentCardResponse.Details.Brand? = null
        // successful starts as false rather than null, so the value handed to the defaults
        // constructor is never null even when the key is absent. In that case the set mask bit
        // makes the constructor use its default instead.
        var successful: Boolean? = false
        reader.beginObject()
        // With all bits set, every defaulted parameter would take its default. Reading brand
        // clears bit 2 (value 4) and reading successful clears bit 3 (value 8), matching their
        // places as the third and fourth constructor parameters.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentTypes = this.paymentTypesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentTypes", "paymentTypes", reader)

                1 -> last4 = this.last4Adapter.fromJson(reader)
                2 -> {
                    brand = this.brandAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the JSON value is null, so an explicit "brand":
                    // null overrides the default with null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    successful =
                        this.successfulAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successful", "successful", reader)
                    // Example: with both keys present, -1 and 0xfffffffb gives 0xfffffffb, then
                    // and 0xfffffff7 gives 0xfffffff3, the value tested below.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read: use the primary constructor directly
        return if (mask0 == 0xfffffff3.toInt()) {
            // successful!! cannot fail here, because reaching this branch means branch 3 ran and
            // stored a non-null value.
            AppointmentResponse.Payment(
                paymentTypes = paymentTypes ?: throw Util.missingProperty("paymentTypes", "paymentTypes", reader),
                last4 = last4,
                brand = brand,
                successful = successful!!,
            )
        } else {
            // Otherwise let the synthetic defaults constructor fill in the missing ones
            val constructorRef = this.constructorRef ?: run {
                // These types must mirror the defaults constructor: the four properties, then an
                // Int mask, then the marker class. Any change to Payment's constructor parameters
                // has to be repeated here, or getDeclaredConstructor throws NoSuchMethodException.
                val propertyClasses = arrayOf(
                    MutableList::class.java,
                    String::class.java,
                    PaymentCardResponse.Details.Brand::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                (AppointmentResponse.Payment::class.java.getDeclaredConstructor(*propertyClasses)).also {
                    this.constructorRef = it
                }
            }

            // A missing paymentTypes still throws before the reflective call, so this path never
            // leaves it to a default. The marker argument is passed as null.
            constructorRef.newInstance(
                /* paymentTypes = */ paymentTypes ?: throw Util.missingProperty(
                    "paymentTypes",
                    "paymentTypes",
                    reader
                ),
                /* last4 = */ last4,
                /* brand = */ brand,
                /* successful = */ successful,
                /* mask0 = */ mask0,
                /* constructor-DefaultConstructorMarker = */ null,
            )
        }
    }

    /**
     * All four keys are written, including last4 and brand when they are null.
     */
    override fun toJson(writer: JsonWriter, value: AppointmentResponse.Payment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("paymentTypes")
            this.paymentTypesAdapter.toJson(writer, value.paymentTypes)
            writer.name("last4")
            this.last4Adapter.toJson(writer, value.last4)
            writer.name("brand")
            this.brandAdapter.toJson(writer, value.brand)
            writer.name("successful")
            this.successfulAdapter.toJson(writer, value.successful)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AppointmentResponse.Payment")
        append(')')
    }
}
