/*
 * Passes the shop coordinates and address straight to the maps navigator from Deps to open
 * directions.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps

fun openShopDirections(deps: Deps, latLon: LatLon, naviAddr: Address) {
    deps.mapsNavigator.openDirections(latLon, naviAddr)
}
