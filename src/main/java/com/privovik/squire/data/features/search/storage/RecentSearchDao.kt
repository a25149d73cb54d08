/*
 * Room DAO for stored recent searches, read newest first by addedAtTs; saveSearch turns a
 * RecentSearch into an entity before upserting it.
 */
package com.privovik.squire.data.features.search.storage

import androidx.room.Dao
import androidx.room.Query
import com.privovik.common.data.storage.UpsertDao

@Dao
abstract class RecentSearchDao : UpsertDao<RecentSearchEntity>() {

  @Query("DELETE FROM RecentSearchEntity")
  abstract suspend fun clearAll()

  @Query("SELECT * FROM RecentSearchEntity ORDER BY addedAtTs DESC")
  abstract suspend fun getAllEntities(): List<RecentSearchEntity>

  /**
   * The type is kept as its toString text. sourceObjectId is the entity's primary key, so a repeat
   * save targets the same row.
   */
  suspend fun saveSearch(search: RecentSearch, addedAtTs: Long) {
    upsert(
        RecentSearchEntity(
            typeAsString = search.type.toString(),
            sourceObjectId = search.sourceObjectId,
            searchText = search.searchText,
            addedAtTs = addedAtTs,
            shopId = search.shopId
        )
    )
  }
}
