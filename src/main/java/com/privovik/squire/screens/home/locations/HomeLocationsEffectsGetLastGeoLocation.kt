/*
 * Emits location messages for the screen. With location permission granted, it emits a loading
 * state, then the last known location or its error. Without permission, it asks for permission
 * only when nearby is set, and otherwise completes without emitting anything.
 */
package com.privovik.squire.screens.home.locations

import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.PermissionState
import com.privovik.squire.screens.permissions.FlagshipPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getLastGeoLocationEffect(
    deps: HomeLocations.Deps,
    nearby: Boolean
): Flow<HomeLocations.Msg> = flow {
    val permState = deps.permissions.getPermissionState(FlagshipPermission.LOCATION)
    if (permState == PermissionState.GRANTED) {
        // Report loading before the location lookup finishes
        emit(HomeLocations.Msg.NearbyGeoLocationChanged(Lce(null, null, true)))
        // Lce arguments here go in the order error, value, loading. Once loading is false, only
        // one of error or value is set.
        when (val location = deps.geoLocationProvider.lastLocation()) {
            is Try.Success -> emit(HomeLocations.Msg.NearbyGeoLocationChanged(Lce(null, location.value, false)))
            is Try.Failure -> emit(HomeLocations.Msg.NearbyGeoLocationChanged(Lce(location.error, null, false)))
        }
    } else {
        if (nearby) {
            emit(HomeLocations.Msg.RequestPermissionForNearby)
        }
    }
}
