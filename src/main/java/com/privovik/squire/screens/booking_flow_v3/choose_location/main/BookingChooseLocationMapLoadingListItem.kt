/*
 * Loading placeholder for the map row. isSameItem matches any instance of this type, while
 * isContentSame uses default identity equality, since the class is not a data class.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingChooseLocationMapLoadingListItem(
    override var decorations: List<Decoration>
) : SquireListItem, HasDecorations {
    override fun isSameItem(item: SquireListItem): Boolean {
        return item is BookingChooseLocationMapLoadingListItem
    }

    override fun isContentSame(item: SquireListItem): Boolean = this == item
}
