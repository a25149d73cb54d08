/*
 * List entry for the waiting-list button of one date.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import java.time.LocalDate

data class WaitingListButtonItem (
	val date: LocalDate,
	val icon: Image,
	val text: Text,
	val backgroundImage: Image?,
	val selected: Boolean,
): SquireUniqueListItem() {
	
	/**
	 * The key is the data-class string of every constructor field, built once, so a change to any
	 * field, such as selected, gives a new key.
	 */
	private val idLazy = lazy { this.toString() }
	override val uniqueKey: String get() = idLazy.value
}
