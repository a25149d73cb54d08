/*
 * List item for the confirm screen's terms-of-service row, keyed by id and carrying decorations.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingConfirmTermsOfServiceListItem(
    val id: String,
    val isEnabled: Boolean = true,
    override var decorations: List<Decoration>,
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String
        get() = id
}
