/*
 * Date header for the group-booking time list, with optional text and a gap above and below.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap

internal data class BookingChooseTimeGroupApptDateHeaderItem(
	val dateText: Text?,
): SquireListItem, HasDecorations {
	
	override fun isSameItem(other: SquireListItem): Boolean {
		// Every header matches every other header, so a text change shows up as a content change
		// rather than a new item.
		return other is BookingChooseTimeGroupApptDateHeaderItem
	}
	override fun isContentSame(other: SquireListItem) = this == other
	
	override var decorations: List<Decoration> = listOf(
		TopGap.maxGap,
		BottomGap.largeGap,
	)
	
	/**
	 * Replaces the default gaps. The field lives in the body, so the new list does not affect
	 * equals.
	 */
	override fun setDecorations(list: ArrayList<Decoration>) {
		this.decorations = list
	}
}
