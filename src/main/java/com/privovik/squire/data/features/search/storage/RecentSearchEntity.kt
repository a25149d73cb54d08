package com.privovik.squire.data.features.search.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per sourceObjectId; there is no cap on how many rows build up.
 */
@Entity
class RecentSearchEntity(
    @PrimaryKey val sourceObjectId: String,
    val shopId: String?,
    val searchText: String,
    // Timestamp at which the search was saved
    val addedAtTs: Long,
    val typeAsString: String
)
