/*
 * Turns the auth manager's state flow into screen messages, dropping null states so that only
 * non-null values become AuthStateChanged messages.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

fun subscribeToAuthState(deps: Deps): Flow<Msg> {
    return deps.authManager
        .authStateFlow
        .filterNotNull()
        .map { Msg.AuthStateChanged(it) }
}
