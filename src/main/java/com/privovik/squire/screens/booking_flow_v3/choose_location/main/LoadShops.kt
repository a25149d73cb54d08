/*
 * Loads shops for a filter and publishes each stage into deps.shops, which subscribeToShopsUpdate
 * turns into OnShopsChanged messages.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.features.search.storage.location.LocationFilter

internal suspend fun loadShops(deps: BookingChooseLocation.Deps, filter: LocationFilter) {

    deps.shops.publish(Lce.ofLoading())

    // The shop count cap comes from remote config, and the Long is narrowed to Int.
    val limit = deps.configProvider.getLong(FeatureConfig.shopsLimit.key).toInt()

    when (val tryShops = deps.shopsRepository.loadShops(filter, limit)) {

        is Try.Success -> {
            val shops = tryShops.value.shops?.toList() ?: emptyList()
            // A nearby search that finds nothing is published as an error rather than an empty
            // list. A null shops field counts as empty.
            if (filter.nearby && shops.isEmpty()) {
                deps.shops.publish(Lce.ofError(
                    IllegalStateException("Shops list must not be empty")
                ))
            } else {
                deps.shops.publish(Lce.of(shops))
            }
        }

        is Try.Failure -> deps.shops.publish(Lce.ofError(tryShops.error))
    }
}
