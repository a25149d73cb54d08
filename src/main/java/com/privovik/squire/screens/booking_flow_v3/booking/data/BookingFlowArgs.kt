package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

/**
 * How the booking flow is opened: from nothing (the location step first), with a location or a
 * location and barber already chosen, from a deep link or a rebooking that makes a cart first, or
 * to move an existing appointment.
 */
sealed class BookingFlowArgs : Parcelable {

    @Parcelize
    data class Default(
        val openSearchLocation: Boolean = false,
        val brandRouteOrId: String? = null,
    ) : BookingFlowArgs()

    @Parcelize
    data class LocationSelected(val shop: Shop) : BookingFlowArgs()

    @Parcelize
    data class LocationAndBarberSelected(val shop: Shop, val barber: Barber) : BookingFlowArgs()

    @Parcelize
    data class Reschedule(val bookingOrder: BookingOrder.Booked) : BookingFlowArgs()

    /** Args whose cart the flow creates from ids before it shows a step. */
    sealed class DeepLinkWithIds : BookingFlowArgs() {

        @Parcelize
        data class BookFromDeepLink(
            val shopId: String,
            val promoId: String? = null,
            val barberRouteOrId: String? = null,
        ) : DeepLinkWithIds()

        @Parcelize
        data class Rebook(val appointmentId: String) : DeepLinkWithIds()
    }
}
