/*
 * Holds the state of a tip-change row for one appointment. Being a data class, it compares equal
 * when every constructor field matches. Its decorations can be replaced later and default to
 * empty.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingThankYouTipChangeListItem(
    val id: String,
    val tipInfo: TipInfo,
    val apptIndex: Int,
    val shouldDisplayTipsSelection: Boolean,
    val isLoading: Boolean,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key comes from id alone, so it stays the same while tipInfo or isLoading change.
     */
    override val uniqueKey: String
        get() {
            return id
        }
}
