/*
 * Implements the location filter cache on Room: writes stamp the filter with the current time
 * through the DAO, and reads rebuild a LocationFilter from the stored row.
 */
package com.privovik.squire.data.features.search.storage.location

import com.privovik.common.time.CurrentTimeProvider
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.RecentSearchEntity
import javax.inject.Inject

class RoomLocationFilterCache @Inject constructor(
        private val locationFilterDao: LocationFilterDao,
        private val timeProvider: CurrentTimeProvider
) : LocationFilterCache {

    /**
     * The time becomes the saved search's addedAtTs and goes unused when no search is set.
     */
    override suspend fun setLocationFilter(filter: LocationFilter) {
        locationFilterDao.insertLocationFilter(
                timestamp = timeProvider.currentTimeMillis(),
                filter = filter
        )
    }

    override suspend fun getLocationFilter(): LocationFilter {
        // With no saved row, returns an empty filter whose fields are all null.
        val entity = locationFilterDao.getLocationFilter() ?: return LocationFilter()

        return LocationFilter(
                search = entity.search?.let {
                    RecentSearch(
                            sourceObjectId = it.sourceObjectId,
                            shopId = it.shopId,
                            searchText = it.searchText,
                            type = SearchResult.Type.valueOf(it.typeAsString)
                    )
                },
                coordinates = entity.nearbyCoordinates?.let {
                    LatLon(
                            latitude = it.latitude,
                            longitude = it.longitude
                    )
                },
                isNearBy = entity.nearbyCoordinates != null
        )
    }
}
