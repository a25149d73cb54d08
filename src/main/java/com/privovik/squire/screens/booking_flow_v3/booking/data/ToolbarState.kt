/*
 * Derives what the booking toolbar displays from a toolbar definition and the booking info. A
 * gray-title booking overrides the toolbar's own colour mode and hides the title.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow

class ToolbarState(
    val toolbar: BookingFlow.Toolbar,
    val bookingInfo: BookingInfo
) {

    val title = toolbar.title
    /**
     * When isGrayTitle is true, the colour is forced to Gray and isTitleVisible becomes false,
     * whatever the toolbar specifies.
     */
    val titleColorMode = if (bookingInfo.isGrayTitle) BookingFlow.Toolbar.TitleColorMode.Gray else toolbar.titleColorMode
    val hasBackButton = toolbar.hasBackButton
    val isTitleVisible = !bookingInfo.isGrayTitle

    /**
     * Equality and hashCode use only the two constructor values, since every other property is
     * computed from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolbarState) return false

        if (toolbar != other.toolbar) return false
        if (bookingInfo != other.bookingInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = toolbar.hashCode()
        result = 31 * result + bookingInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ToolbarState(toolbar=$toolbar, bookingInfo=$bookingInfo)"
    }

}
