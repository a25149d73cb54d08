package com.privovik.squire.screens.appointment_details.cancel.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The appointment to cancel, and whether its order holds more appointments that the cancel may
 * affect.
 */
@Parcelize
data class AppointmentCancelArgs(
    val appointmentId: String,
    val hasMultipleAppointments: Boolean
) : Parcelable
