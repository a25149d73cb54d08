package com.privovik.squire.screens.appointment_details.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Names the booking whose details are shown: one appointment, or the sale order that holds it.
 */
sealed class AppointmentDetailsArgs : Parcelable {

    @Parcelize
    data class AppointmentId(val appointmentId: String) : AppointmentDetailsArgs()

    @Parcelize
    data class SaleOrderId(val saleOrderId: String) : AppointmentDetailsArgs()
}
