/*
 * Parcelable set of three reservation modes: one forbids reserving, two allow it with or without
 * payment info.
 */
package com.privovik.squire.data.features.booking

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed class ReservationMode: Parcelable {

    /**
     * True for every mode but ReservationForbidden; left out of the parcel and computed on first
     * access.
     */
    @IgnoredOnParcel
    val canReserveWithoutPayment by lazy { this is ReservationWithoutPaymentInfo || this is ReservationWithPaymentInfo }

    @Parcelize
    data object ReservationForbidden: ReservationMode()

    @Parcelize
    data object ReservationWithPaymentInfo: ReservationMode()

    @Parcelize
    data object ReservationWithoutPaymentInfo: ReservationMode()

}
