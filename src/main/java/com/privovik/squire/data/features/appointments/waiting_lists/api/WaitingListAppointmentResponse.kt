/*
 * Describes a waiting-list appointment received as JSON, including its shop, optional barber and
 * customer, position in line, and booked services. Each nested Service carries its prices,
 * duration and optional tax entries. Moshi reads all three types through adapters that @JsonClass
 * asks to be generated.
 */
package com.privovik.squire.data.features.appointments.waiting_lists.api

import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Duration
import java.time.LocalDate

/**
 * The JSON key serviceDuration maps to duration, and numberInLine maps to waitingListPosition.
 * services falls back to an empty list when its key is absent. Duration, like LocalDate, needs an
 * adapter registered with Moshi.
 */
@JsonClass(generateAdapter = true)
data class WaitingListAppointmentResponse(
    @Json(name = "day")
    val day: LocalDate,

    @Json(name = "id")
    val id: String,

    @Json(name = "serviceDuration")
    val duration: Duration,

    @Json(name = "tipAmount")
    val tipAmount: Long,

    @Json(name = "shopId")
    val shopId: String,

    @Json(name = "shop")
    val shop: ShopResponse,

    @Json(name = "barber")
    val barber: CartCheckoutResponse.Item.BarberResponse?,

    @Json(name = "customer")
    val customer: CustomerResponse?,

    @Json(name = "numberInLine")
    val waitingListPosition: Int,

    @Json(name = "services")
    val services: List<Service> = emptyList(),
) {
    /**
     * Amounts are Long values, and referenceId, desc, taxes and requiresPrepaid may be null.
     * Service is a plain class rather than a data class, so it compares by identity.
     */
    @JsonClass(generateAdapter = true)
    class Service(
        @Json(name = "id")
        val id: String,

        @Json(name = "referenceId")
        val referenceId: String?,

        @Json(name = "name")
        val name: String,

        @Json(name = "cost")
        val cost: Long,

        @Json(name = "taxAmount")
        val taxAmount: Long,

        @Json(name = "costWithTaxes")
        val costWithTaxes: Long,

        @Json(name = "costWithoutTaxes")
        val costWithoutTaxes: Long,

        @Json(name = "duration")
        val duration: Duration,

        @Json(name = "desc")
        val desc: String?,

        @Json(name = "taxes")
        val taxes: List<ServiceTaxItem>?,

        @Json(name = "requiresPrepaid")
        val requiresPrepaid: Boolean?
    ) {
        /**
         * One tax entry, identified by id. addToPrice is a required, non-null key in the JSON.
         */
        @JsonClass(generateAdapter = true)
        class ServiceTaxItem(
            @Json(name = "id")
            val id: String,

            @Json(name = "addToPrice")
            val addToPrice: Boolean,
        )
    }
}
