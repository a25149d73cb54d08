/*
 * List item for the map row, keyed by id. The default id is the tag the fragment looks up to
 * remove the map child fragment when its view is destroyed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import com.privovik.squire.data.features.shops.Shop
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingAboutLocationMapListItem(
    val shop: Shop,
    val id: String = "about_location_map",
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() = id

    companion object
}
