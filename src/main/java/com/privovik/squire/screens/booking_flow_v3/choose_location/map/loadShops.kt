/*
 * Loads shops for the given filter and publishes the states to chooseLocationShops, so listeners
 * see a loading state first and then exactly one data or error state.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.os.SystemClock
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import kotlinx.coroutines.delay

internal suspend fun loadShops(
    deps: BookingMap.Deps,
    filter: LocationFilter,
) {
    deps.chooseLocationShops.emit(Lce.ofLoading())
    val startTime = SystemClock.elapsedRealtime()
    val result = deps.shopsRepository.loadShops(
        filter,
        deps.configProvider.getLong(FeatureConfig.FEATURE_FETCH_LOCATION_RANGE_IN_KM.key).toInt(),
    )
    // Pad the load so it takes at least 300 ms in total
    delay(300L - (SystemClock.elapsedRealtime() - startTime))
    when (result) {
        is Try.Success -> {
            // A null shops collection is treated as an empty list.
            val shopsList = result.value.shops?.toList() ?: emptyList()
            // An empty result for a nearby search is reported as an error
            if (filter.nearby && shopsList.isEmpty()) {
                deps.chooseLocationShops.emit(Lce.ofError(IllegalStateException("Shops list must not be empty")))
            } else {
                deps.chooseLocationShops.emit(Lce.of(shopsList))
            }
        }
        is Try.Failure -> deps.chooseLocationShops.emit(Lce.ofError(result.error))
    }
}
