/*
 * Parcelable arguments that choose whether the booking map shows one given shop or all shops.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.data

import android.os.Parcelable
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

sealed class BookingMapArgs : Parcelable {
    @Parcelize
    data class JustOneShop(val shop: Shop) : BookingMapArgs()

    @Parcelize
    data object AllShops : BookingMapArgs()
}
