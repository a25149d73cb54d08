/*
 * Predicate that accepts a day when running reduceForDay on the state for that day leaves a
 * non-null selected calendar date. The second value of the returned pair is ignored.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.times.DayInfo

private object SelectFirstDayThatIsSelectable1 : (BookingChooseTimeSelection.State, DayInfo) -> Boolean {
    override fun invoke(conditionState: BookingChooseTimeSelection.State, dayInfo: DayInfo): Boolean = BookingChooseTimeSelection.reduceForDay(conditionState, dayInfo.day).first.calendar.selectedDate != null


}
