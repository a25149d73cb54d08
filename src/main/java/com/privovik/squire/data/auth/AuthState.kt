/*
 * Models the three parcelable authentication states: signed out, Kyc holding a reservation code
 * and customer, or signed in with the same two values.
 */
package com.privovik.squire.data.auth

import android.os.Parcelable

import com.privovik.squire.data.migration.Customer

import kotlinx.parcelize.Parcelize

sealed class AuthState : Parcelable {

    @Parcelize
    data object SignedOut : AuthState()

    @Parcelize
    data class Kyc(
        val reservationCode: String,
        val user: Customer
    ) : AuthState()

    @Parcelize
    data class SignedIn(
        val user: Customer,
        val reservationCode: String,
    ) : AuthState()
}
