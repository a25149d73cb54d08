/*
 * Pairs waiting-list appointments with booked appointments in one immutable value.
 */
package com.privovik.squire.data.features.appointments

data class AppointmentsInfo(
    val waitingListAppointments: List<Appointment.WaitingList>,
    val appointments: List<Appointment.Booked>,
)
