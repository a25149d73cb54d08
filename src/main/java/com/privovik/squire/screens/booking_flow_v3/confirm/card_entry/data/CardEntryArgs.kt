/*
 * Parcelable arguments for the card entry screen. A stand-alone entry carries only an optional
 * customer id, while a booking-flow entry also carries booking options.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import android.os.Parcelable
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import kotlinx.parcelize.Parcelize

sealed class CardEntryArgs: Parcelable {
    abstract val customerId: String?


    @Parcelize
    data class StandAlone(
        override val customerId: String?
    ): CardEntryArgs()

    @Parcelize
    data class BookingFlow(
        override val customerId: String?,
        val stripeCardToEdit: PaymentMethod.StripeCard? = null,

        val shouldBookDirectly: Boolean,
        val reserveWithCard: Boolean = false,
    ): CardEntryArgs()
}
