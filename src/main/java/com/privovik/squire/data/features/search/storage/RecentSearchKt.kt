/*
 * Maps a SearchResult to a RecentSearch, choosing the shop id and display text by result type.
 */
@file:JvmName("RecentSearchKt")

package com.privovik.squire.data.features.search.storage

import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.SearchResult.Type

fun SearchResult.toRecentSearch(): RecentSearch {
  // A shop is its own shop, barbers and addresses carry a shop id, and brands have none.
  val shopId = when (type) {
    Type.SHOP -> sourceObjectId
    Type.BARBER,
    Type.ADDRESS -> this.shopId
    Type.BRAND -> null
  }
  val name = when (type) {
    Type.SHOP -> shopResult?.name
    Type.BARBER -> barberResult?.name
    // Example: street "Main St" and city "Oslo" give "Main St, Oslo".
    Type.ADDRESS -> address?.let {
      buildString {
        if (!it.street.isNullOrBlank()) {
          append(it.street)
        }
        if (it.city.isNotBlank()) {
          append(", ${it.city}")
        }
      }
    }
    Type.BRAND -> brandResult?.name
  }

  // A missing result object leaves searchText empty rather than failing.
  return RecentSearch(
      sourceObjectId = sourceObjectId,
      type = type,
      shopId = shopId,
      searchText = name ?: ""
  )
}
