package com.privovik.squire.data.features.shops

import com.privovik.common.trymonad.Try
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.search.SearchResponse
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.toSearchResult
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import javax.inject.Inject

/**
 * The brand's shops for the home screens, nearest first when the filter holds a location, and the
 * location filter the customer chose last.
 */
class ShopsRepository @Inject constructor(
    private val api: ShopsApi,
    private val brandInfoProvider: BrandInfoProvider,
    locationFilterCache: LocationFilterCache,
) {
    val locationFilters = LocationFilters(locationFilterCache)

    /**
     * A shop picked in the filter's search comes first; coordinates sort the rest by distance.
     */
    suspend fun fetchHomeShops(locationFilter: LocationFilter, limit: Int): Try<HomeShops> = api.getHome(
        brandId = brandInfoProvider.brandId(),
        limit = limit,
        shopId = locationFilter.search?.shopId.orEmpty(),
        latitude = locationFilter.coordinates?.latitude,
        longitude = locationFilter.coordinates?.longitude,
    ).map { HomeShops(it.message, it.shops?.map(ShopResponse::toShop)) }

    suspend fun loadShops(locationFilter: LocationFilter, limit: Int): Try<HomeShops> = fetchHomeShops(locationFilter, limit)

    /** The location search's hits for [query] within the brand. */
    suspend fun search(query: String): Try<List<SearchResult>> =
        api.search(term = query, brandId = brandInfoProvider.brandId()).map { it.map(SearchResponse::toSearchResult) }

    /**
     * The stored location filter; an empty filter when none was saved.
     */
    class LocationFilters(private val cache: LocationFilterCache) {
        suspend fun load(): LocationFilter = cache.getLocationFilter()

        suspend fun save(filter: LocationFilter) = cache.setLocationFilter(filter)
    }
}
