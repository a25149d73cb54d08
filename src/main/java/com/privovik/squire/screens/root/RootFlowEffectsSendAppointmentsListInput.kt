/*
 * Emits the given input into the flow of the appointment list inputs and suspends until emit
 * returns.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.appointment_list.AppointmentList

suspend fun sendAppointmentsListInput(
    deps: RootFlow.Deps,
    input: AppointmentList.Input
) {
    deps.appointmentListInputs.flow.emit(input)
}
