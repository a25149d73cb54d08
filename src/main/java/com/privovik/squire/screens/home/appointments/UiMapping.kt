/*
 * Formats a barber's name as first name plus uppercased last initial, e.g. "ana smith" becomes
 * "ana S.", else fullName.
 */
package com.privovik.squire.screens.home.appointments

import com.privovik.squire.data.features.appointments.Appointment

fun Appointment.Barber.formatBarberName(): String {
    val firstName = name.firstName
    val lastName = name.lastName

    return if (firstName.isNullOrBlank() || lastName.isNullOrBlank()) {
        name.fullName
    } else {
        val lastNameInitial = lastName.first().toString().uppercase()

        "${firstName} ${lastNameInitial}."
    }
}
