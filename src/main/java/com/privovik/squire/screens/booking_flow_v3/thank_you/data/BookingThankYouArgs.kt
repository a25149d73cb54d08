package com.privovik.squire.screens.booking_flow_v3.thank_you.data

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import kotlinx.parcelize.Parcelize

/**
 * What the thank-you screen shows: the order just placed (or put on a waiting list), how it was
 * paid, and whether it is new (then the screen animates in).
 */
@Parcelize
data class BookingThankYouArgs(
    val order: BookingOrder,
    val paymentMethod: PaymentMethod?,
    val isNew: Boolean,
) : Parcelable
