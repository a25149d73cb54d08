/*
 * Room row for the saved location filter; search and coordinates are embedded as column groups
 * prefixed search and nearby, so an all-null group reads back as null.
 */
package com.privovik.squire.data.features.search.storage.location

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovik.squire.data.features.search.storage.RecentSearchEntity

@Entity(tableName = "location_filter")
data class LocationFilterEntity(
        @PrimaryKey val id: String,
        @Embedded(prefix = "search") val search: RecentSearchEntity?,
        @Embedded(prefix = "nearby") val nearbyCoordinates: Location?
) {
    data class Location(
            @ColumnInfo(name = "latitude") val latitude: Double,
            @ColumnInfo(name = "longitude") val longitude: Double
    )
}
