/*
 * Converts waiting-list appointment JSON to and from WaitingListAppointmentResponse with Moshi,
 * handing each field to a sub-adapter that is fetched from the Moshi instance once, at
 * construction. fromJson walks the object once. It matches keys against the options table by
 * index, keeps each value in a nullable local, and records in a bit mask whether the services key
 * appeared. It then builds the object either through the primary constructor or, when services was
 * absent, through a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes all ten properties back, renaming duration to serviceDuration and waitingListPosition to
 * numberInLine, exactly as fromJson reads them.
 */
package com.privovik.squire.data.features.appointments.waiting_lists.api

import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Duration
import java.time.LocalDate

class WaitingListAppointmentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaitingListAppointmentResponse>() {
    /**
     * Key table for selectName: the position of each name is the branch number in fromJson, so
     * reordering or inserting names here means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "day",
            "id",
            "serviceDuration",
            "tipAmount",
            "shopId",
            "shop",
            "barber",
            "customer",
            "numberInLine",
            "services",
        )

    /**
     * LocalDate here and Duration below have no built-in Moshi adapters, so the Moshi passed in
     * must supply them or this lookup fails when the adapter is constructed.
     */
    private val dayAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(
            LocalDate::class.java,
            emptySet(),
            "day",
        )

    /**
     * Shared by id and shopId, the two required string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * The field name given here is duration, while the JSON key read and written for this value is
     * serviceDuration, set by options index 2 and by toJson.
     */
    private val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(
            Duration::class.java,
            emptySet(),
            "duration",
        )

    private val tipAmountAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "tipAmount",
        )

    private val shopAdapter: JsonAdapter<ShopResponse> =
        moshi.adapter(
            ShopResponse::class.java,
            emptySet(),
            "shop",
        )

    /**
     * Typed as nullable because branch 6 stores its result without a null check, so a JSON null
     * and an absent barber key both leave barber null.
     */
    private val barberAdapter: JsonAdapter<CartCheckoutResponse.Item.BarberResponse?> =
        moshi.adapter(
            CartCheckoutResponse.Item.BarberResponse::class.java,
            emptySet(),
            "barber",
        )

    /**
     * Same as barber: branch 7 keeps a null result, so customer is optional.
     */
    private val customerAdapter: JsonAdapter<CustomerResponse?> =
        moshi.adapter(
            CustomerResponse::class.java,
            emptySet(),
            "customer",
        )

    /**
     * Feeds waitingListPosition from the numberInLine key; the field name passed here differs from
     * that JSON key.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "waitingListPosition",
        )

    /**
     * Types.newParameterizedType builds the List<Service> type so Moshi resolves an element
     * adapter for Service instead of treating the list as raw.
     */
    private val servicesAdapter: JsonAdapter<List<WaitingListAppointmentResponse.Service>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WaitingListAppointmentResponse.Service::class.java,
            ),
            emptySet(),
            "services",
        )

    // Synthetic defaults constructor, looked up once and cached.
    @Volatile
    private var constructorRef: Constructor<WaitingListAppointmentResponse>? = null

    /**
     * A key that appears twice keeps its last value, since each branch simply overwrites its
     * local. Required properties are checked twice. An explicit JSON null fails inside the loop
     * through Util.unexpectedNull, and an absent key fails after endObject through
     * Util.missingProperty, each naming both the Kotlin property and its JSON key.
     */
    override fun fromJson(reader: JsonReader): WaitingListAppointmentResponse {
        var day: LocalDate? = null
        var id: String? = null
        var duration: Duration? = null
        var tipAmount: Long? = null
        var shopId: String? = null
        var shop: ShopResponse? = null
        var barber: CartCheckoutResponse.Item.BarberResponse? = null
        var customer: CustomerResponse? = null
        var waitingListPosition: Int? = null
        var services: List<WaitingListAppointmentResponse.Service>? = null
        // Bit 9 stands for services, the tenth constructor parameter. Every bit starts set,
        // meaning "use the default", and only bit 9 is ever cleared. Example: when services is
        // read, -1 and ~512 gives -513.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a key not in the
            // table.
            when (reader.selectName(options)) {
                0 ->
                    day =
                        dayAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "day",
                                "day",
                                reader,
                            )

                1 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )

                2 ->
                    duration =
                        durationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "duration",
                                "serviceDuration",
                                reader,
                            )

                3 ->
                    tipAmount =
                        tipAmountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "tipAmount",
                                "tipAmount",
                                reader,
                            )

                4 ->
                    shopId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "shopId",
                                "shopId",
                                reader,
                            )

                5 ->
                    shop =
                        shopAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "shop",
                                "shop",
                                reader,
                            )

                6 -> barber = barberAdapter.fromJson(reader)
                7 -> customer = customerAdapter.fromJson(reader)
                8 ->
                    waitingListPosition =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "waitingListPosition",
                                "numberInLine",
                                reader,
                            )

                // The only branch that touches mask0, so services is the only property the
                // defaults constructor can fill in.
                9 -> {
                    services =
                        servicesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "services",
                                "services",
                                reader,
                            )
                    // Services were present, so their default value is not needed.
                    mask0 = mask0 and (1 shl 9).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when branch 9 ran (mask0 is -513). In that case services holds a non-null
        // list, which is what lets the cast below succeed.
        if (mask0 == (1 shl 9).inv()) {
            // Every parameter with a default was read, so call the constructor directly.
            return WaitingListAppointmentResponse(
                day
                    ?: throw Util.missingProperty(
                        "day",
                        "day",
                        reader,
                    ),
                id
                    ?: throw Util.missingProperty(
                        "id",
                        "id",
                        reader,
                    ),
                duration
                    ?: throw Util.missingProperty(
                        "duration",
                        "serviceDuration",
                        reader,
                    ),
                tipAmount
                    ?: throw Util.missingProperty(
                        "tipAmount",
                        "tipAmount",
                        reader,
                    ),
                shopId
                    ?: throw Util.missingProperty(
                        "shopId",
                        "shopId",
                        reader,
                    ),
                shop
                    ?: throw Util.missingProperty(
                        "shop",
                        "shop",
                        reader,
                    ),
                barber,
                customer,
                waitingListPosition
                    ?: throw Util.missingProperty(
                        "waitingListPosition",
                        "numberInLine",
                        reader,
                    ),
                services as List<WaitingListAppointmentResponse.Service>,
            )
        } else {
            // Otherwise go through the synthetic defaults constructor with the mask.
            val localConstructor: Constructor<WaitingListAppointmentResponse> =
                this.constructorRef
                    ?: WaitingListAppointmentResponse::class.java
                        .getDeclaredConstructor(
                            LocalDate::class.java,
                            String::class.java,
                            Duration::class.java,
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            ShopResponse::class.java,
                            CartCheckoutResponse.Item.BarberResponse::class.java,
                            CustomerResponse::class.java,
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            // Arguments follow the parameter list looked up above: the ten properties, then mask0,
            // then null for the marker parameter. Example: a body with no services key leaves
            // mask0 at -1, so services is passed as null with bit 9 still set, and the constructor
            // substitutes its default. The required-property checks still run on this path.
            return localConstructor.newInstance(
                day
                    ?: throw Util.missingProperty(
                        "day",
                        "day",
                        reader,
                    ),
                id
                    ?: throw Util.missingProperty(
                        "id",
                        "id",
                        reader,
                    ),
                duration
                    ?: throw Util.missingProperty(
                        "duration",
                        "serviceDuration",
                        reader,
                    ),
                tipAmount
                    ?: throw Util.missingProperty(
                        "tipAmount",
                        "tipAmount",
                        reader,
                    ),
                shopId
                    ?: throw Util.missingProperty(
                        "shopId",
                        "shopId",
                        reader,
                    ),
                shop
                    ?: throw Util.missingProperty(
                        "shop",
                        "shop",
                        reader,
                    ),
                barber,
                customer,
                waitingListPosition
                    ?: throw Util.missingProperty(
                        "waitingListPosition",
                        "numberInLine",
                        reader,
                    ),
                services,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes a name for each of the ten properties, barber and customer included even when null.
     * Because the services key is always written, reading this output back takes the direct
     * constructor path.
     */
    override fun toJson(
        writer: JsonWriter,
        value: WaitingListAppointmentResponse?,
    ) {
        // A null root value is refused rather than written as JSON null; the message tells callers
        // to wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("day")
        dayAdapter.toJson(
            writer,
            value.day,
        )
        writer.name("id")
        stringAdapter.toJson(
            writer,
            value.id,
        )
        // Written under serviceDuration, the key fromJson reads at index 2.
        writer.name("serviceDuration")
        durationAdapter.toJson(
            writer,
            value.duration,
        )
        writer.name("tipAmount")
        tipAmountAdapter.toJson(
            writer,
            value.tipAmount,
        )
        writer.name("shopId")
        stringAdapter.toJson(
            writer,
            value.shopId,
        )
        writer.name("shop")
        shopAdapter.toJson(
            writer,
            value.shop,
        )
        writer.name("barber")
        barberAdapter.toJson(
            writer,
            value.barber,
        )
        writer.name("customer")
        customerAdapter.toJson(
            writer,
            value.customer,
        )
        // Written under numberInLine, the key fromJson reads at index 8.
        writer.name("numberInLine")
        intAdapter.toJson(
            writer,
            value.waitingListPosition,
        )
        writer.name("services")
        servicesAdapter.toJson(
            writer,
            value.services,
        )
        writer.endObject()
    }

    /**
     * Names the adapter and its target type when it is printed, for example in debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(WaitingListAppointmentResponse)"
}
