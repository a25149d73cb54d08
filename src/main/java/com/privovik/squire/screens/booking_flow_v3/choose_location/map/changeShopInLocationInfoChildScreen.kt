/*
 * Forwards the map's current shop to the location-info child screen through its inputs: a null
 * shop becomes ClearShop, and any other shop becomes a ChangeShop that carries it.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo

internal suspend fun changeShopInLocationInfoChildScreen(
    deps: BookingMap.Deps,
    shop: Shop?,
) {
    val input = when (shop) {
        null -> BookingMapLocationInfo.Input.ClearShop
        else -> BookingMapLocationInfo.Input.ChangeShop(shop)
    }
    deps.locationInfoInputs.emit(input)
}
