/*
 * One immutable screen state: list rows, the current SearchState, and flags controlling search
 * visibility and the empty view.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

import com.privovik.squireui.list.SquireListItem

data class UiModel(
    val loading: Boolean,
    val items: List<SquireListItem>,
    val searchState: SearchState,
    val shouldShowSearch: Boolean,
    val shouldShowEmptyView: Boolean
)
