/*
 * Turns each calendar cell's date into a day item for the choose-time calendar. Depending on the
 * date it gives an arrow label, a hidden item for past dates, or a week or month cell. A week or
 * month cell's image, text color and today marker come from the day's kind and availability, the
 * selection, the animation type and the group flag. The provider keeps no state of its own: every
 * input is a lambda read again on each getDayItem call, so the owner can change its days,
 * selection or mode and simply redraw cells. Every item carries a DayAutoTestInfoItem that the
 * binders copy onto the cell as test tags.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.kizitonwose.calendar.core.CalendarDay
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.squire.R
import com.privovik.squireui.widgets.calendar.DayAutoTestInfoItem
import com.privovik.squireui.widgets.calendar.DayItem
import com.privovik.squireui.widgets.calendar.ItemProvider
import java.time.LocalDate
import java.time.ZoneId

/**
 * Each parameter is a getter rather than a value, so one provider stays valid across renders. When
 * days returns null, no date is known; when isGroupAppt returns null, the booking counts as a
 * single appointment.
 */
class BookingChooseTimeDataProvider(
    private val shopZoneId: ZoneId,
    private val days: () -> Set<BookingChooseTimeCalendarDay>?,
    private val selectedDate: () -> LocalDate?,
    private val arrowDate: () -> LocalDate?,
    private val calendarMode: () -> BookingChooseTimeCalendarWidget.CalendarMode,
    private val selectedDateAnimationType: () -> SelectedDateAnimationType,
    private val isGroupAppt: () -> Boolean?
) : ItemProvider {

    /**
     * Cases are tried in order and the first match wins. So the arrow date beats the past-date
     * rule, and a past date is hidden whatever its kind, availability or selection.
     */
    override fun getDayItem(calendarDay: CalendarDay): DayItem {
        // Today is taken in the shop's zone, not the device's, so past-day hiding and the today
        // marker follow the shop's date when the two zones are on different days.
        val today = LocalDate.now(this.shopZoneId)
        val calendarMode = this.calendarMode()

        return when {
            this.arrowDate() == calendarDay.date -> LabelArrowItem.instance
            // A past date becomes a hidden item tagged with its day of month, not today, not
            // selected, not a day off, outside the bookable range, with zero availability. Today
            // itself is not before today, so it falls through to the next cases.
            calendarDay.date.isBefore(today) -> HiddenDayItem(
                DayAutoTestInfoItem(
                    calendarDay.date.dayOfMonth,
                    false,
                    false,
                    false,
                    true,
                    0.0
                )
            )
            // Week cells share the selected circle and today marker with month mode, but an
            // available day uses the selected appointment color for its text and a white tick.
            calendarMode is BookingChooseTimeCalendarWidget.CalendarMode.Week -> {
                val isToday = today == calendarDay.date
                val isSelected = this.selectedDate() == calendarDay.date
                val groupAppt = this.isGroupAppt() ?: false

                // Linear search per cell; the result is null when days() is null or has no entry
                // for this date. If the set holds two entries for one date, such as a DayOffDay
                // and a WorkdayDay, the first in iteration order wins.
                val dayAvailability = this.days()?.find { day -> day.date == calendarDay.date }

                // In week mode a selected day takes the picked time tile's light text on its dark
                // circle, and available days the selected color; month mode uses another for them.
                val calendarTextApptAvailabilityColor =
                    if (isSelected) Color.ThemeColor(R.attr.sqTimeslotIconSelected)
                    else if (dayAvailability is BookingChooseTimeCalendarDay.WorkdayDay && dayAvailability.availability > 0) Color.ResColor(
                        R.color.system_calendar_apptBackgroundColor_selected
                    )
                    else Color.ThemeColor(R.attr.apptTextForegroundColor_disabled)

                // Selection beats every availability icon. An animation type past the third
                // constant reaches the throwing branch, so a new constant needs a branch here and
                // in month mode.
                val image = if (isSelected) {
                    // branches follow the declaration order of SelectedDateAnimationType
                    when (this.selectedDateAnimationType().ordinal) {
                        0 -> Image.ResImage(R.drawable.ic_calendar_day_selected_large)
                        1 -> Image.ResImage(R.drawable.ic_calendar_day_selected_large_left)
                        2 -> Image.ResImage(R.drawable.ic_calendar_day_selected_large_right)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else if (groupAppt) {
                    // In group mode only a workday with availability above zero shows the tick;
                    // fully booked, day-off and out-of-range days all get the day-off icon. For
                    // example, availability 0.0 shows the day-off icon here but the booked icon
                    // for a single appointment.
                    if (dayAvailability is BookingChooseTimeCalendarDay.WorkdayDay && dayAvailability.availability > 0) {
                        Image.TintedImage(
                            tint = Color.ResColor(R.color.system_white),
                            image = Image.ResImage(R.drawable.ic_appointmentconfirm)
                        )
                    } else {
                        if (dayAvailability != null) {
                            Image.ResImage(R.drawable.ic_calendar_time_selection_day_off)
                        } else {
                            // A date missing from days() draws no cell image, in group mode and
                            // outside it.
                            null
                        }
                    }
                } else if (dayAvailability == null) {
                    null
                } else when (dayAvailability) {
                    is BookingChooseTimeCalendarDay.DayOffDay -> {
                        Image.ResImage(R.drawable.ic_calendar_time_selection_day_off)
                    }
                    is BookingChooseTimeCalendarDay.OutsideBookRangeDay -> {
                        Image.ResImage(R.drawable.ic_calendar_time_selection_outside_book_range)
                    }
                    is BookingChooseTimeCalendarDay.WorkdayDay -> {
                        // Availability is a Double compared with zero, so 0.0 or any negative
                        // value counts as fully booked.
                        if (dayAvailability.availability > 0) {
                            Image.TintedImage(
                                image = Image.ResImage(R.drawable.ic_appointmentconfirm),
                                tint = Color.ResColor(R.color.system_white)
                            )
                        } else {
                            Image.ResImage(R.drawable.ic_appointmentbooked)
                        }
                    }
                }

                // Only today gets the bottom marker, tinted with the text color. It takes the
                // selected color when today is selected and the disabled color when today has no
                // free time.
                val selectedIcon = if (isToday) Image.TintedImage(
                    image = Image.ResImage(R.drawable.ic_calendar_selected),
                    tint = calendarTextApptAvailabilityColor
                ) else null

                // The test day of month comes from the matched entry, so it is null for dates
                // missing from days(); hidden items take it from the cell date instead.
                // Availability is 0.0 for every kind but WorkdayDay.
                WeekDayItem(
                    dayAutoTestInfoItem = DayAutoTestInfoItem(
                        dayOfMonth = dayAvailability?.let { dayAvailability -> dayAvailability.date.dayOfMonth },
                        isToday = isToday,
                        isSelected = isSelected,
                        isDayOff = dayAvailability is BookingChooseTimeCalendarDay.DayOffDay,
                        isOutsideBookRange = dayAvailability is BookingChooseTimeCalendarDay.OutsideBookRangeDay,
                        availability = when (dayAvailability) {
                            is BookingChooseTimeCalendarDay.WorkdayDay -> dayAvailability.availability
                            else -> 0.0
                        }
                    ),
                    cellImage = image,
                    textColor = calendarTextApptAvailabilityColor,
                    bottomImage = selectedIcon
                )

            }

            // Month cells follow the week rules except for two colors. An available day's text
            // uses the unselected appointment background color, and outside group mode its tick is
            // tinted with a theme attribute instead of white.
            calendarMode is BookingChooseTimeCalendarWidget.CalendarMode.Month -> {
                val isToday = today == calendarDay.date

                val isSelected = this.selectedDate() == calendarDay.date
                val groupAppt = this.isGroupAppt() ?: false

                val dayAvailability = this.days()?.find { day -> day.date == calendarDay.date }

                val calendarTextApptAvailabilityColor =
                    if (isSelected) Color.ThemeColor(R.attr.sqTimeslotIconSelected)
                    else if (dayAvailability is BookingChooseTimeCalendarDay.WorkdayDay && dayAvailability.availability > 0) Color.ResColor(
                        R.color.system_calendar_apptBackgroundColor
                    )
                    else Color.ThemeColor(R.attr.apptTextForegroundColor_disabled)

                // This is the same ordinal mapping as in week mode; keep the two in step.
                val image = if (isSelected) {
                    // branches follow the declaration order of SelectedDateAnimationType
                    when (this.selectedDateAnimationType().ordinal) {
                        0 -> Image.ResImage(R.drawable.ic_calendar_day_selected_large)
                        1 -> Image.ResImage(R.drawable.ic_calendar_day_selected_large_left)
                        2 -> Image.ResImage(R.drawable.ic_calendar_day_selected_large_right)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else if (groupAppt) {
                    if (dayAvailability is BookingChooseTimeCalendarDay.WorkdayDay && dayAvailability.availability > 0) {
                        Image.TintedImage(
                            tint = Color.ResColor(R.color.system_white),
                            image = Image.ResImage(R.drawable.ic_appointmentconfirm)
                        )
                    } else if (dayAvailability != null) {
                        // Group mode again folds booked, day-off and out-of-range days into the
                        // day-off icon.
                        Image.ResImage(R.drawable.ic_calendar_time_selection_day_off)
                    } else {
                        null
                    }
                } else {
                    when (dayAvailability) {
                        null -> null

                        is BookingChooseTimeCalendarDay.DayOffDay -> {
                            Image.ResImage(R.drawable.ic_calendar_time_selection_day_off)
                        }
                        is BookingChooseTimeCalendarDay.OutsideBookRangeDay -> {
                            Image.ResImage(R.drawable.ic_calendar_time_selection_outside_book_range)
                        }
                        is BookingChooseTimeCalendarDay.WorkdayDay -> {
                            if (dayAvailability.availability > 0) {
                                // The tint comes from the theme here, while the group branch above
                                // keeps white.
                                Image.TintedImage(
                                    image = Image.ResImage(R.drawable.ic_appointmentconfirm),
                                    tint = Color.ThemeColor(R.attr.apptInversedIconForegroundColor2)
                                )
                            } else {
                                Image.ResImage(R.drawable.ic_appointmentbooked)
                            }
                        }
                    }
                }

                val selectedIcon = if (isToday) Image.TintedImage(
                    image = Image.ResImage(R.drawable.ic_calendar_selected),
                    tint = calendarTextApptAvailabilityColor
                ) else null

                MonthDayItem(
                    dayAutoTestInfoItem = DayAutoTestInfoItem(
                        dayOfMonth = dayAvailability?.date?.dayOfMonth,
                        isToday = isToday,
                        isSelected = isSelected,
                        isDayOff = dayAvailability is BookingChooseTimeCalendarDay.DayOffDay,
                        isOutsideBookRange = dayAvailability is BookingChooseTimeCalendarDay.OutsideBookRangeDay,
                        availability = when (dayAvailability) {
                            is BookingChooseTimeCalendarDay.WorkdayDay -> dayAvailability.availability
                            else -> 0.0
                        }
                    ),
                    cellImage = image,
                    textColor = calendarTextApptAvailabilityColor,
                    bottomImage = selectedIcon
                )
            }
            else -> {
                HiddenDayItem(
                    DayAutoTestInfoItem(
                        calendarDay.date.dayOfMonth, false,
                        false, false,
                        true, 0.0
                    )
                )
            }
        }
    }

}
