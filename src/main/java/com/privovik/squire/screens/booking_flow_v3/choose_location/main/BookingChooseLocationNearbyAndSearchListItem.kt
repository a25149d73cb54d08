/*
 * Row that combines the nearby option and the search field. It carries the search state plus flags
 * for showing search, shimmer placeholders, nearby processing and the nearby check. Only id feeds
 * uniqueKey, while data class equality covers every constructor field, including decorations.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingChooseLocationNearbyAndSearchListItem(
    val id: String,
    val searchState: SearchState,
    val shouldShowSearch: Boolean,
    val searchShimmering: Boolean,
    val nearbyShimmering: Boolean,
    val nearbyLocationProcessing: Boolean,
    val nearbyChecked: Boolean,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() = id
}
