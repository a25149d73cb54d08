/*
 * Forwards the given input to the appointment details inputs and suspends until emit returns.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.appointment_details.AppointmentDetails

suspend fun sendAppointmentDetailsInput(
    deps: RootFlow.Deps,
    input: AppointmentDetails.Input
) {
    deps.appointmentDetailsInput.emit(input)
}
