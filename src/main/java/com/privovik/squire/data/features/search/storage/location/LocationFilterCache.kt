/*
 * Contract for storing and reading back the single current location filter.
 */
package com.privovik.squire.data.features.search.storage.location

interface LocationFilterCache {
    suspend fun setLocationFilter(filter: LocationFilter)
    suspend fun getLocationFilter(): LocationFilter
}
