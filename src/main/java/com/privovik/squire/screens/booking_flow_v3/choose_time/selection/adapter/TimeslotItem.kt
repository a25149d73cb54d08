/*
 * Wraps a Timeslot and its date as one list entry.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import java.time.LocalDate

data class TimeslotItem(
	val date: LocalDate,
	val timeslot: Timeslot,
): SquireUniqueListItem() {
	
	/**
	 * The key is only the time, so 09:30 gives "09:30" whatever the date. It is computed once, on
	 * first read.
	 */
	private val idLazy = lazy { timeslot.time.toString() }
	override val uniqueKey: String get() = idLazy.value
}
