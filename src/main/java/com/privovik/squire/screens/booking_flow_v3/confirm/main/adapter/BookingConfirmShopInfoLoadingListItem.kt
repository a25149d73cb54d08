package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingConfirmShopInfoLoadingListItem(
    override var decorations: List<Decoration>
) : SquireListItem, HasDecorations {

    /**
     * Only one loading row is expected, so any two loading items count as the same row.
     */
    override fun isSameItem(item: SquireListItem): Boolean {
        return item is BookingConfirmShopInfoLoadingListItem
    }

    /**
     * Data class equality compares decorations only, so a decoration change is reported as new
     * content.
     */
    override fun isContentSame(item: SquireListItem): Boolean {
        return this == item
    }

    override fun updateDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }
}
