/*
 * Persists the filter in the repository's locationFilters store, which bootstrap loads from when
 * no brand deep link is given.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.data.features.search.storage.location.LocationFilter

internal suspend fun updateCachedLocationFilter(
        deps: BookingChooseLocation.Deps,
        filter: LocationFilter
) {
    deps.shopsRepository.locationFilters.save(filter)
}
