/*
 * Passes a booked appointment's confirmation code and its customer, converted to the migration
 * form, to the auth manager.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.squire.data.features.customers.api.toMigrationCustomer
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.customers.api.toMigrationCustomer

/**
 * Notifies Auth Manager on KYC.
 */
internal fun HomeMainFlow.Deps.sendAuthManagerOnKyc(appointment: Appointment.Booked) {
    // Throws if the appointment has no customer.
    authManager.onKyc(appointment.confirmationCode, toMigrationCustomer(appointment.customer!!))
}
