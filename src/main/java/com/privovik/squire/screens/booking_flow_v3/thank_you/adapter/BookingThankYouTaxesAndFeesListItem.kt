/*
 * Holds the data for a taxes-and-fees row: its id, two text amounts and the row decorations. It
 * keys itself by id.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingThankYouTaxesAndFeesListItem(
    val id: String,
    val taxesText: Text,
    val feesText: Text,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key is only the id string, with no other field mixed in.
     */
    override val uniqueKey: String
        get() {
            return id
        }
}
