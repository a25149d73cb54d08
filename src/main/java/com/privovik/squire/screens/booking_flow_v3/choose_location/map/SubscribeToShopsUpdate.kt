package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import mh.mapNotNull

internal fun BookingMap.Deps.subscribeToShopsUpdate(): mh.Flow<Any> {
    val arg = mapArgs
    val shops = when (arg) {
        is BookingMapArgs.AllShops -> chooseLocationShops
        is BookingMapArgs.JustOneShop -> {
            val tShop = arg.shop
            // Only the updates of the chosen shop are kept
            val chooseLocationShopsFiltered: mh.Flow<Shop> = chooseLocationShops.mapNotNull {
                it.content?.firstOrNull { shop ->  shop.id == tShop.id }
            }
            // Emits the shop held in the args as it is, apart from any list update.
            val emitShop: suspend mh.FlowCollector<Shop>.() -> Unit = { emit(tShop) }
            mh.t_2.g(mh.v_2(emitShop, chooseLocationShopsFiltered)).mapShopsUpdate()
        }

    }
    return shops.mapShopsUpdate2()
}
