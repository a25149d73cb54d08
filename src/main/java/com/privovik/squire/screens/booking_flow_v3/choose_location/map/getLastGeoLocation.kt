/*
 * Produces the user's last known position as a cold flow of UserGeoLocationChanged messages, first
 * loading and then either the location or its error, and only when location permission is granted.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.PermissionState
import com.privovik.squire.screens.permissions.FlagshipPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun getLastGeoLocation(
    deps: BookingMap.Deps,
    asFocusOnUser: Boolean,
): Flow<BookingMap.Msg> {
    return flow {
        if (deps.permissionsManager.getPermissionState(FlagshipPermission.LOCATION) != PermissionState.GRANTED) {
            // Without permission nothing is emitted unless the caller asked to focus on the user,
            // in which case a permission request message is sent instead.
            if (asFocusOnUser) {
                emit(BookingMap.Msg.RequestPermissionForFocusOnUser)
            }
            return@flow
        }
        emit(BookingMap.Msg.UserGeoLocationChanged(Lce.ofLoading()))
        when (val res = deps.geoLocationProvider.lastLocation()) {
            is Try.Success -> emit(BookingMap.Msg.UserGeoLocationChanged(Lce.of(res.value)))
            is Try.Failure -> emit(BookingMap.Msg.UserGeoLocationChanged(Lce.ofError(res.error)))
        }
    }
}
