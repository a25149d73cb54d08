/*
 * Predicate that accepts a day only when three things hold: reducing the state for that day
 * selects a calendar date, the day is a SingleAppointmentDayInfo, and at least one of its times is
 * available. A day with an empty time list fails the test.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.data.features.times.DayInfo

private object SelectFirstAvailableDayAndTimeRequiredDayInfo1 : (BookingChooseTimeSelection.State, DayInfo) -> Boolean {
    override fun invoke(conditionState: BookingChooseTimeSelection.State, dayInfo: DayInfo): Boolean = BookingChooseTimeSelection.reduceForDay(conditionState,
            dayInfo.day).first.calendar.selectedDate != null
            && dayInfo is DayInfo.SingleAppointmentDayInfo
            && dayInfo.dayTimesInfo.allTimes.any { it.isAvailable }

}
