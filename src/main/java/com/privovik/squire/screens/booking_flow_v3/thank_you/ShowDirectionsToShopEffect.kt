package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.data.features.shops.Shop

class ShowDirectionsToShopEffect(private val shop: Shop) {

    /**
     * Passes the shop's name and address to the maps navigator.
     */
    suspend operator fun invoke(deps: BookingThankYou.Deps) {
        deps.mapsNavigator.showDirections(shop.name, shop.address)
    }
}
