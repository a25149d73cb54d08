/*
 * Turns a click on a booking list cell into a typed callback. The constructor used fixes the mode,
 * and onClick reads the holder's current item and passes its date, or its date and time, to the
 * stored function.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import java.time.LocalDate
import java.time.LocalTime

class SelectionClickListener : View.OnClickListener {
	
	// 0: next available button, 1: waiting list button, anything else: timeslot
	private val mode: Int
	/**
	 * Kept untyped so both constructors can share it; onClick casts it back to the shape that the
	 * mode implies.
	 */
	private val callback: Function<*>
	private val viewHolder: AdapterDelegateViewBindingViewHolder<*, *>
	
	constructor(
		onTimeslotClicked: (LocalDate, LocalTime) -> Unit,
		viewHolder: AdapterDelegateViewBindingViewHolder<*, *>,
	) {
		mode = 2
		callback = onTimeslotClicked
		this.viewHolder = viewHolder
	}
	
	constructor(
		onDateClicked: (LocalDate) -> Unit,
		viewHolder: AdapterDelegateViewBindingViewHolder<*, *>,
		mode: Int,
	) {
		this.mode = mode
		callback = onDateClicked
		this.viewHolder = viewHolder
	}
	
	@Suppress("UNCHECKED_CAST")
	override fun onClick(v: View?) {
		// The mode must match the item type, so mode 0 with a TimeslotItem fails the cast. The
		// item is read at click time, so a rebound holder reports its new item.
		when (mode) {
			0 -> (callback as (LocalDate) -> Unit)((viewHolder.item as NextAvailableButtonItem).date)
			1 -> (callback as (LocalDate) -> Unit)((viewHolder.item as WaitingListButtonItem).date)
			else -> {
				val item = viewHolder.item as TimeslotItem
				(callback as (LocalDate, LocalTime) -> Unit)(item.date, item.timeslot.time)
			}
		}
	}
}
