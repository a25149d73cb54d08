package com.privovik.squire.data.auth

import com.privovik.squire.data.migration.Customer
import kotlinx.coroutines.flow.StateFlow

/**
 * The session of the app: signed out, signed in, or in the KYC step of a booking made with a
 * reservation code. Each change is persisted before [authStateFlow] emits it.
 */
interface AuthManager {
    /**
     * Null until the stored session has been restored at start.
     */
    val authStateFlow: StateFlow<AuthState?>

    /**
     * The restored state; waits for the restoration when it has not finished yet.
     */
    val authState: AuthState

    fun onKyc(reservationCode: String, user: Customer)

    fun onSignedIn(token: String, customer: Customer, reservationCode: String)

    fun updateReservationCode(reservationCode: String)

    suspend fun signOut()

    suspend fun signOutLocally()

    /**
     * What a 401 of the backend means for the current state.
     */
    suspend fun handle401()
}
