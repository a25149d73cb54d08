package com.privovik.squire.screens.booking_flow_v3.choose_barber.data

import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

/**
 * The barber step's args: the shop whose barbers are shown, and whether "any professional" is
 * kept out of the list, as the selection step's own args carry them.
 */
@Parcelize
data class BookingChooseBarberFlowArgs(
    val shop: Shop,
    val forbidAnyProfessional: Boolean = false,
) : Parcelable
