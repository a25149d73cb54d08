/*
 * Search is idle, expanded with no query held, or showing results for a query.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

sealed class SearchState {
    object Default : SearchState()
    object SearchExpanded : SearchState()
    data class SearchResultsDisplayed(val query: String) : SearchState()
}
