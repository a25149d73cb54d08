/*
 * Parcelable record of one recent search: source object id, optional shop id, display text and
 * type.
 */
package com.privovik.squire.data.features.search.storage

import android.os.Parcelable
import com.privovik.squire.data.features.search.SearchResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentSearch(
  // The objectId from search service
  val sourceObjectId: String,
  val shopId: String?,
  val searchText: String,
  val type: SearchResult.Type
) : Parcelable
