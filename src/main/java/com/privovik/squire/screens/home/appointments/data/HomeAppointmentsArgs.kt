/*
 * Wraps a nullable booking summary as Parcelable arguments; Parcelize generates the code that
 * writes and reads it.
 */
package com.privovik.squire.screens.home.appointments.data

import android.os.Parcelable

import com.privovik.squire.data.features.appointments.CustomerBookingSummary

import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeAppointmentsArgs(
    val customerBookingSummary: CustomerBookingSummary?
) : Parcelable
