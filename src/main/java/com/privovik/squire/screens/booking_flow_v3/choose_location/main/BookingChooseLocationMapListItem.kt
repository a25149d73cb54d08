/*
 * Map row in the location list, keyed only by its id; mutable decorations still take part in data
 * class equality.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingChooseLocationMapListItem(
    val id: String,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() = id

    companion object
}
