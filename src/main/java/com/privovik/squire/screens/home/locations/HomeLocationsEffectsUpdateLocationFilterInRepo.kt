/*
 * Saves a location filter through the shops repository's location filter store and returns
 * nothing.
 */
package com.privovik.squire.screens.home.locations

import com.privovik.squire.data.features.search.storage.location.LocationFilter

suspend fun updateLocationFilterInRepoEffect(
    deps: HomeLocations.Deps,
    filter: LocationFilter
) {
    deps.shopsRepository.locationFilters.save(filter)
}
