/*
 * A list item for the add-to-calendar row on the thank-you screen, holding only an id and its
 * decorations.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingThankYouAddToCalendarListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {

    /**
     * The key is just the id, so items with equal ids share a key.
     */
    override val uniqueKey get() = id
}
