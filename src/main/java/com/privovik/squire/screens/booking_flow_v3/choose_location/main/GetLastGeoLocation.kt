/*
 * Flow that reports the device's last location, first as loading and then as success or failure.
 * It does so only when location permission is granted.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.PermissionState
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.screens.permissions.FlagshipPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun getLastGeoLocation(
        deps: BookingChooseLocation.Deps,
        nearbyRequested: Boolean
): Flow<BookingChooseLocation.Msg> = flow {
    // Without permission the flow ends early. It asks for permission only if nearby was requested;
    // otherwise it emits nothing.
    deps.permissionsManager.getPermissionState(FlagshipPermission.LOCATION) == PermissionState.GRANTED || run {
        if (nearbyRequested) {
            emit(BookingChooseLocation.Msg.RequestPermissionForNearby)
        }
        return@flow
    }

    // The loading state is emitted before the suspending lookup so the screen can show progress
    // while it runs.
    emit(BookingChooseLocation.Msg.NearbyGeoLocationChanged(Lce(null, null, true)))

    val location = deps.geoLocationProvider.lastLocation()

    val msg: Lce<LatLon> = when (location) {
        is Try.Success -> Lce(null, location.value, false)
        is Try.Failure -> Lce(location.error, null, false)
    }

    emit(BookingChooseLocation.Msg.NearbyGeoLocationChanged(msg))
}
