/*
 * Parcelable arguments for the barber selection screen: the shop, plus a flag the caller can set
 * to hide the any-barber choice.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.data

import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingChooseBarberSelectionArgs(
    val shop: Shop,
    val forbidAnyProfessional: Boolean = false,
) : Parcelable {

    /**
     * True only when the caller did not forbid it and the shop itself allows booking with any
     * barber.
     */
    val allowAnyProfessional: Boolean
        get() = !forbidAnyProfessional && shop.allowBookWithAnyBarber

}
