/*
 * Room access for the location filter table, which holds at most one row, because every write
 * upserts under the fixed id and the query reads that same id.
 */
package com.privovik.squire.data.features.search.storage.location

import androidx.room.Dao
import androidx.room.Query
import com.privovik.common.data.storage.UpsertDao
import com.privovik.squire.data.features.search.storage.RecentSearchEntity

@Dao
abstract class LocationFilterDao : UpsertDao<LocationFilterEntity>() {

    /**
     * Maps the filter to an entity; isNearBy is not stored, and the timestamp becomes the saved
     * search's addedAtTs.
     */
    suspend fun insertLocationFilter(timestamp: Long, filter: LocationFilter) {
        upsert(LocationFilterEntity(
                id = "id",
                search = filter.search?.let {
                    // The type is stored via toString, and the cache reads it back with valueOf.
                    RecentSearchEntity(
                            sourceObjectId = it.sourceObjectId,
                            shopId = it.shopId,
                            searchText = it.searchText,
                            addedAtTs = timestamp,
                            typeAsString = it.type.toString()
                    )
                },
                nearbyCoordinates = filter.coordinates?.let {
                    LocationFilterEntity.Location(
                            latitude = it.latitude,
                            longitude = it.longitude
                    )
                }
        ))
    }

    /**
     * Returns null when nothing has been saved yet.
     */
    @Query("SELECT * FROM location_filter WHERE id = 'id'")
    abstract suspend fun getLocationFilter(): LocationFilterEntity?
}
