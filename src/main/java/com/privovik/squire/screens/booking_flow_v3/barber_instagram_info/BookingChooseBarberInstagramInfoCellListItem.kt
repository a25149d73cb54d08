/*
 * List item for a single Instagram photo cell, compared by its photo for diffing.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import com.privovik.squire.data.features.common.InstagramPhoto
import com.privovik.squireui.list.SquireListItem

data class BookingChooseBarberInstagramInfoCellListItem(
        val photo: InstagramPhoto
) : SquireListItem {

    /**
     * Two cells count as the same item only when their photos are equal, and any other item type
     * never matches.
     */
    override fun isSameItem(item: SquireListItem): Boolean {
        return when (item) {
            is BookingChooseBarberInstagramInfoCellListItem -> this.photo == item.photo
            else -> false
        }
    }

    /**
     * The only property is the photo, so for two cells this gives the same result as isSameItem.
     */
    override fun isContentSame(item: SquireListItem): Boolean {
        return this == item
    }
}
