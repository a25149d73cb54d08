/*
 * Fetches an appointment by id and turns the outcome into a home flow message: a reservation load
 * when the customer matches, or an error message otherwise.
 */
package com.privovik.squire.screens.home.main_flow

import com.privovik.common.network.SquireException
import com.privovik.common.trymonad.Try
import timber.log.Timber

/**
 * Loads and opens the appointment.
 */
internal suspend fun HomeMainFlow.Deps.loadAndOpenAppointment(appointmentId: String): HomeMainFlow.Msg =
    when (val result = appointmentsRepository.getAppointment(appointmentId)) {
        is Try.Success -> {
            val appointment = result.value
            val currentCustomerId = currentCustomerRepository.getCurrentCustomer()?.id

            // With no current customer, the appointment opens as is; another customer's
            // appointment yields DeeplinkAuthError.
            if (currentCustomerId == null || currentCustomerId == appointment.customer?.id) {
                // Loads by confirmation code, with no shop id, flagged as a deeplink.
                HomeMainFlow.Effects.loadReservation(this, appointment.confirmationCode, null, true)
            } else {
                HomeMainFlow.Msg.DeeplinkAuthError
            }
        }
        is Try.Failure -> {
            val throwable = result.error
            // Client errors (4xx) can't be recovered from
            val isExceptionNotRecoverable =
                throwable is SquireException.HttpException && throwable.httpCode in 400..499

            Timber.d(
                throwable,
                "Couldn't load an appointment with id $appointmentId, " +
                    "recoverable: ${!isExceptionNotRecoverable}"
            )

            // For example, HTTP 404 gives DeeplinkAuthError, while HTTP 500 or a non-HTTP error
            // gives AppointmentLoadingFailed carrying the error.
            if (isExceptionNotRecoverable) {
                HomeMainFlow.Msg.DeeplinkAuthError
            } else {
                HomeMainFlow.Msg.AppointmentLoadingFailed(throwable)
            }
        }
    }
