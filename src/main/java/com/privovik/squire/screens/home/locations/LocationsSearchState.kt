/*
 * Either the default search state or an active search that holds its query.
 */
package com.privovik.squire.screens.home.locations

sealed class LocationsSearchState {
	object Default : LocationsSearchState()
	data class SearchFilterEnabled(
		val query: String,
	) : LocationsSearchState()
}
