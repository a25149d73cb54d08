/*
 * Row describing one appointment of a group booking: its barber, services, duration, avatar or
 * initials, and whether the no-available-time error shows.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.TopGap

internal data class BookingChooseTimeGroupApptApptInfoItem(
	val apptIndex: Int,
	val barberName: Text?,
	val services: Text?,
	val duration: Text?,
	val barberAvatarUrl: String?,
	val barberInitials: String,
	val showErrorNoAvailableTime: Boolean,
): SquireListItem, HasDecoration {
	
	override fun isSameItem(other: SquireListItem): Boolean {
		// Identity rests only on apptIndex, so a different barber at the same index counts as the
		// same row with new content.
		return other is BookingChooseTimeGroupApptApptInfoItem && apptIndex == other.apptIndex
	}
	
	override fun isContentSame(other: SquireListItem) = this == other
	
	/**
	 * Declared in the body, so it is left out of data-class equality and isContentSame.
	 */
	override var decoration: Decoration = TopGap.mediumGap
}
