package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.data.features.shops.Shop

class ShowDirectionsToShopEffect(private val shop: Shop) {

    /**
     * Passes the shop's location and address to the maps navigator; a shop without a location
     * has no directions.
     */
    suspend operator fun invoke(deps: BookingThankYou.Deps) {
        shop.location?.let { deps.mapsNavigator.openDirections(it, shop.address) }
    }
}
