/*
 * Saves and returns a single reservation code as a plain string.
 */
package com.privovik.squire.data.network.di.providers

interface ReservationCodeStorage {
    fun saveReservationCode(reservationCode: String)
    fun getReservationCode(): String
}
