/*
 * Storage contract for recent searches: read, clear, or add a RecentSearch or a raw SearchResult.
 */
package com.privovik.squire.data.features.search.storage

import com.privovik.squire.data.features.search.SearchResult

interface RecentSearchesCache {
  suspend fun getRecentSearches(): List<RecentSearch>
  suspend fun clearRecentSearches()
  suspend fun addRecentSearch(search: RecentSearch)
  suspend fun addSearchResult(result: SearchResult)
}
