/*
 * Placeholder row for one appointment index of a group booking, matched by index in the same way
 * as the info row.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.TopGap

internal data class BookingChooseTimeGroupApptApptInfoLoadingItem(
	val apptIndex: Int,
): SquireListItem, HasDecoration {
	
	override fun isSameItem(other: SquireListItem): Boolean {
		// Only another loading row with the same apptIndex is the same item; an info row at that
		// index never is.
		return other is BookingChooseTimeGroupApptApptInfoLoadingItem && apptIndex == other.apptIndex
	}
	
	override fun isContentSame(other: SquireListItem) = this == other
	
	override var decoration: Decoration = TopGap.mediumGap
}
