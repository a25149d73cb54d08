/*
 * Turns the screen arguments into a stream of shop-change messages for the map.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

internal fun BookingMap.Deps.subscribeToShopsUpdate(): Flow<BookingMap.Msg> {
    // Copied to a local so the when below can smart-cast it.
    val arg = args
    val shops = when (arg) {
        is BookingMapArgs.AllShops -> chooseLocationShops
        is BookingMapArgs.JustOneShop -> {
            val tShop = arg.shop
            // Only the updates of the chosen shop are kept
            val chooseLocationShopsFiltered: Flow<Shop> = chooseLocationShops.mapNotNull {
                // Emissions with null content or without a shop of the same id are dropped.
                it.content?.firstOrNull { shop ->  shop.id == tShop.id }
            }
            val emitShop: suspend FlowCollector<Shop>.() -> Unit = { emit(tShop) }
            // onStart emits the argument shop first, so a value exists before the shared flow
            // delivers a match.
            ShopsListFlow(chooseLocationShopsFiltered.onStart(emitShop))
        }

    }
    return ShopsChangedFlow(shops)
}
