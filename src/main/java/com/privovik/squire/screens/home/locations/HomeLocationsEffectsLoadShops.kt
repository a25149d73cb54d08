/*
 * Waits the given delay, then loads shops for a location filter and wraps the outcome in a
 * ShopsLoaded message. An empty nearby result becomes a failure.
 */
package com.privovik.squire.screens.home.locations

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.HomeShops
import kotlinx.coroutines.delay

suspend fun loadShopsEffect(
    deps: HomeLocations.Deps,
    delayMillis: Long,
    locationFilter: LocationFilter
): HomeLocations.Msg {
    delay(delayMillis)
    val trap = when (val result = deps.shopsRepository.loadShops(locationFilter, 10)) {
        is Try.Success -> {
            val shops: HomeShops = result.value
            // Null entries are dropped and a null list counts as empty, so only real shops count
            // in the check below.
            val shopsList = shops.shops?.filterNotNull().orEmpty()
            // Only a nearby filter treats an empty list as a failure; a non-nearby empty result
            // stays a success.
            if (locationFilter.nearby && shopsList.isEmpty()) {
                Try.Failure(IllegalStateException("Shops list must not be empty"))
            } else {
                Try.Success(shops)
            }
        }
        is Try.Failure -> Try.Failure(result.error)
    }
    return HomeLocations.Msg.ShopsLoaded(trap)
}
