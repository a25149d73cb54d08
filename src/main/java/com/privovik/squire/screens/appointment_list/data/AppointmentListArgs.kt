/*
 * Wraps an optional CustomerBookingSummary as a Parcelable so it can travel in a Bundle; null is
 * allowed.
 */
package com.privovik.squire.screens.appointment_list.data

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointmentListArgs(
    val customerBookingSummary: CustomerBookingSummary?
) : Parcelable
