/*
 * Classifies each known calendar date as a day off, a workday with an availability value, or a
 * date outside the booking range.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import java.time.LocalDate

sealed class BookingChooseTimeCalendarDay(open val date: LocalDate) {
    data class DayOffDay(override val date: LocalDate) : BookingChooseTimeCalendarDay(date)
    data class WorkdayDay(override val date: LocalDate, val availability: Double) : BookingChooseTimeCalendarDay(date)
    data class OutsideBookRangeDay(override val date: LocalDate) : BookingChooseTimeCalendarDay(date)
}
