package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.BottomGap

/**
 * Placeholder row shown while payment methods load; it defaults to a medium bottom gap.
 */
class BookingConfirmPaymentMethodLoadingListItem(
        override var decoration: Decoration = BottomGap.mediumGap
) : SquireListItem, HasDecoration {

    override fun getItems(): List<Decoration> {
        return listOf(decoration)
    }

    /**
     * Any two loading items count as the same type, so swapping one for another keeps the row.
     */
    override fun isSameItem(other: SquireListItem): Boolean {
        return other is BookingConfirmPaymentMethodLoadingListItem
    }

    override fun isContentSame(other: SquireListItem): Boolean {
    // With no equals override this is identity, so a new instance always counts as changed
    // content.
    return this == other
    }
}
