/*
 * Room-backed RecentSearchesCache that delegates to RecentSearchDao and stamps each saved search
 * with the time from CurrentTimeProvider.
 */
package com.privovik.squire.data.features.search.storage

import com.privovik.common.time.CurrentTimeProvider
import com.privovik.squire.data.features.search.SearchResult
import javax.inject.Inject

class RoomRecentSearch @Inject constructor(
  private val recentSearchDao: RecentSearchDao,
  private val timeProvider: CurrentTimeProvider
) : RecentSearchesCache {
  /**
   * Keeps the DAO order, newest first; enumValueOf throws if a stored type string matches no Type
   * constant.
   */
  override suspend fun getRecentSearches(): List<RecentSearch> {
    return recentSearchDao.getAllEntities()
        .map {
          RecentSearch(
              type = enumValueOf(it.typeAsString),
              sourceObjectId = it.sourceObjectId,
              shopId = it.shopId,
              searchText = it.searchText
          )
        }
  }

  override suspend fun clearRecentSearches() {
    recentSearchDao.clearAll()
  }

  override suspend fun addRecentSearch(search: RecentSearch) {
    recentSearchDao.saveSearch(search, timeProvider.now())
  }

  /**
   * Converts with toRecentSearch, so it goes through the same timestamped save.
   */
  override suspend fun addSearchResult(result: SearchResult) {
    addRecentSearch(result.toRecentSearch())
  }
}
