/*
 * Placeholder grid shown while timeslots load, with one grid per appointment index.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.TopGap

data class BookingChooseTimeTimeslotsGridLoadingItem(
        val apptIndex: Int,
        val columns: Int,
        val rows: Int,
        override var decorations: List<Decoration> = listOf(TopGap.hugeGap),
) : SquireListItem, HasDecorations {

    /**
     * Rows with equal apptIndex are the same item, for example index 0 against index 0. Any other
     * type casts to null, and null never equals an Int.
     */
    override fun isSameItem(item: SquireListItem) = (item as? BookingChooseTimeTimeslotsGridLoadingItem)?.apptIndex == apptIndex

    /**
     * Changing columns or rows for the same apptIndex counts as a content change of that row.
     */
    override fun isContentSame(item: SquireListItem) = this == item
}
