/*
 * List item for the add-code row of the confirm summary, carrying decorations and the showAddCode
 * flag that the delegate reads on bind.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingConfirmSummaryAddCodeListItem(
    val id: String,
    override var decorations: List<Decoration>,
    val showAddCode: Boolean,
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key comes only from id; decorations and showAddCode play no part in it.
     */
    override val uniqueKey: String
        get() = id
}
