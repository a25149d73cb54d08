/*
 * A grid of timeslots for one date and one appointment, carrying the column count, a show-more
 * flag and an enabled flag.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.Timeslot
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.TopGap
import java.time.LocalDate

internal data class BookingChooseTimeGroupApptTimeslotsGridWorkingItem(
	val columns: Int,
	val date: LocalDate,
	val timeslots: List<Timeslot>,
	val appointmentId: String,
	val appointmentIndex: Int,
	val addShowMoreButton: Boolean,
	val isEnabled: Boolean,
	override var decorations: List<Decoration> = listOf(
		TopGap.xxxLargeGap,
	),
) : SquireListItem, HasDecorations {
	
	override fun setDecorations(list: ArrayList<Decoration>) {
		this.decorations = list
	}
	
	override fun isSameItem(other: SquireListItem): Boolean {
		// Identity is appointmentId alone, so a new date for the same appointment is the same item
		// with changed content.
		return other is BookingChooseTimeGroupApptTimeslotsGridWorkingItem && other.appointmentId == appointmentId
	}
	
	override fun isContentSame(other: SquireListItem): Boolean = this == other
}
