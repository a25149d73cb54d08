/*
 * Placeholder row while locations load. Any two instances count as the same item, but content
 * equality is reference identity because this is not a data class.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingChooseLocationLoadingListItem(
    override var decorations: List<Decoration>
) : SquireListItem, HasDecorations {
    override fun isSameItem(item: SquireListItem): Boolean {
        return item is BookingChooseLocationLoadingListItem
    }

    override fun isContentSame(item: SquireListItem): Boolean = this == item
}
