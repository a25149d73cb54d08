/*
 * Opens an external maps screen with directions from a coordinate to a shop address, using the
 * default router.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Address
import navigation.ActivityScreen
import navigation.FragmentScreenFactory

internal fun openMapNavigatorWithDirections(
        deps: BookingChooseLocation.Deps,
        latLon: LatLon,
        address: Address
) {
    val intent = deps.mapsNavigator.getDirectionsIntent(latLon, address)
    // When the intent is null, nothing is navigated and nothing is reported.
    if (intent != null) {
        deps.router.navigateTo(ActivityScreen(intentCreator = FragmentScreenFactory { intent }), true)
    }
}
