/*
 * Builds the list rows for one selected date in single-appointment booking, from the calendar info
 * and the screen state. Rows always start with a date header, followed by either a loading
 * placeholder or rows chosen by the day type. For workdays and today, morning, afternoon and
 * evening times become one grid of timeslots, styled per slot by createTimeslot. An
 * additional-items row follows when the day has no available times. Days of any other type get
 * only that additional-items row.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.single_appt

import com.privovik.common.utils.formatTimeText
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.features.times.DayType
import com.privovik.squire.data.features.times.TimeInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.State.SelectedSlot
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingChooseTimeSingleApptTimeslotsGridWorkingItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingChooseTimeTimeslotsGridLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingTimesAdditionalItemsItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.Timeslot
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.None
import com.privovik.squireui.list.decoration.gap.TopGap
import java.time.LocalTime

@Suppress("MemberVisibilityCanBePrivate")
object BookingChooseTimeSelectionSingleApptMapper {

    fun buildItems(
        info: BookingChooseTimeSelection.State.CalendarInfo,
        state: BookingChooseTimeSelection.State
    ): ArrayList<SquireListItem> {
        val day = info.date
        val days = state.days

        // Finds this date's entry in the loaded days; a matching entry of any other DayInfo
        // subtype makes this cast throw.
        val singleApptInfo: DayInfo.SingleAppointmentDayInfo? = days?.find { it.day == day } as DayInfo.SingleAppointmentDayInfo?
        val isLoading = days == null

        val selectionItems: ArrayList<SquireListItem> = ArrayList()

        val dateDescriptionText = singleApptInfo?.dayType
        val dayTimesInfo = singleApptInfo?.dayTimesInfo
        val availableTimesCount = dayTimesInfo?.availableTimesCount?.toInt()
        // The date label is built only once days have loaded and a date is set; otherwise the
        // header gets a null date text.
        val dateTextText = if (!(isLoading || day == null)) {
            Text.TemporalText(day, 2131951897)
        } else null

        // Needs both a day type and a count. For example, a Workday with 0 available times gets
        // the single no-times text, while 5 gives the plural resource with quantity 5 and format
        // argument 5.
        val dateDescription = if (dateDescriptionText != null && availableTimesCount != null) {
            when (dateDescriptionText) {
                is DayType.DayOff -> Text.ResText(2131951895)
                is DayType.OutsideBookRange -> Text.ResText(2131951894)
                is DayType.Today,
                is DayType.Workday -> {
                    if (availableTimesCount == 0)
                        Text.ResText(2131951896)
                    else
                        Text.ResPluralText(
                            2131820545,
                            availableTimesCount,
                            listOf(availableTimesCount)
                        )
                }
            }
        } else null

        val dateHeaderItem = BookingChooseTimeSingleApptDateHeaderItem(
            dateText = dateTextText,
            descriptionText = dateDescription
        )

        selectionItems.add(dateHeaderItem)

        // A null entry covers both "days not loaded yet" and "loaded, but this date is absent",
        // and both show the loading grid.
        if (singleApptInfo == null) {
            selectionItems += BookingChooseTimeTimeslotsGridLoadingItem(0, 3, 10)
        } else {
            val dayType = singleApptInfo.dayType
            val morningImage = Image.ResImage(2131231429)
            val morningImageSelected = Image.ResImage(2131231430)
            val noonImage = Image.ResImage(2131231425)
            val noonImageSelected = Image.ResImage(2131231426)
            val eveningImage = Image.ResImage(2131231427)
            val eveningImageSelected = Image.ResImage(2131231428)
            val timesInfo = singleApptInfo.dayTimesInfo

            if(dayType is DayType.Workday || dayType is DayType.Today) {
                // time slots
                val selectedSlot =
                    state.selectedSlot.run {
                        // Drops an available slot that belongs to another date, so no cell on this
                        // day shows as selected; unavailable-day and waiting-list slots pass
                        // through unchanged.
                        if (this !is SelectedSlot.AvailableSlot || dateTime.toLocalDate() == singleApptInfo.day) this else null
                    }
                // Only an available slot has a time of day to highlight; every other case leaves
                // all cells unselected.
                val selectedTime = when(selectedSlot) {
                    is SelectedSlot.AvailableSlot -> selectedSlot.dateTime.toLocalTime()
                    is SelectedSlot.UnavailableDaySlot,
                    is SelectedSlot.WaitingListSlot -> null
                    null -> null
                }
                // A locked state keeps the selected cell visible but styles it as disabled.
                val timeslotsEnabled = !state.isLocked

                // Grid order is all morning times, then afternoon, then evening, and each period
                // swaps in its selected icon only for the cell matching selectedTime.
                val timeslotItems: List<Timeslot> = timesInfo.run {
                    allMorningTimes.map { time ->
                        val timeImage = if(time.time == selectedTime) morningImageSelected else morningImage
                        time.createTimeslot(timeImage, selectedTime, timeslotsEnabled)
                    }
                }.toMutableList().apply {
                    addAll(timesInfo.allAfternoonTimes.map {
                        val timeImage =
                            if (it.time == selectedTime) noonImageSelected else noonImage
                        it.createTimeslot(timeImage, selectedTime, timeslotsEnabled)
                    })
                    addAll(timesInfo.allEveningTimes.map {
                        val timeImage =
                            if (it.time == selectedTime) eveningImageSelected else eveningImage
                        it.createTimeslot(timeImage, selectedTime, timeslotsEnabled)
                    })
                }

                val timeslotsItem = BookingChooseTimeSingleApptTimeslotsGridWorkingItem(
                    3,
                    singleApptInfo.day,
                    timeslotItems
                )

                selectionItems += timeslotsItem

                // append more
                if(timesInfo.availableTimesCount.toInt() == 0) {
                    // add expand view to look at more days
                    val canShowAdditionalModal = if (state.isAdditionalModalEnabled) {
                        // The modal is allowed only when the state enables it and the day is a
                        // Workday, or a Today whose workingDay flag is true.
                        dayType is DayType.Workday || (dayType as? DayType.Today)?.workingDay == true
                    } else false
                    // True only when the selected slot is a WaitingListSlot whose date equals this
                    // day; a waiting-list slot for another date yields false.
                    val canAddToWaitingList =
                        singleApptInfo.day.run {
                            if (this == (selectedSlot as? SelectedSlot.WaitingListSlot)?.date) selectedSlot else null
                        } is SelectedSlot.WaitingListSlot

                    selectionItems += BookingTimesAdditionalItemsItem(
                        None,
                        3,
                        singleApptInfo.day,
                        true,
                        canShowAdditionalModal,
                        canAddToWaitingList
                    )
                }
            } else {
                // add expand view to look at more days
                selectionItems += BookingTimesAdditionalItemsItem(
                    TopGap.largeGap,
                    3,
                    singleApptInfo.day,
                    true,
                    false,
                    false
                )
            }
        }

        return selectionItems
    }


    /**
     * Turns one time into a grid cell, using the time itself as the cell id. For tint, being
     * selected takes priority over being available. A selected cell in a locked state reuses the
     * tint of unavailable cells.
     */
    fun TimeInfo.createTimeslot(timeImage: Image.ResImage, selectedTime: LocalTime?, timeslotsEnabled: Boolean): Timeslot {
        val selected = selectedTime == time
        val available = isAvailable
        val tint = when {
            selected && !timeslotsEnabled -> Color.ThemeColor(2130969922)
            selected -> Color.ThemeColor(2130969938)
            available -> Color.ThemeColor(2130969949)
            else -> Color.ThemeColor(2130969922)
        }
        // The text appearance depends only on availability, not on selection.
        val style = if(available) 2132017922 else 2132017920
        val id = time
        val image = Image.TintedImage(tint, timeImage)
        val text = Text.AppearanceText(style, time.formatTimeText(false, Text.TimeText.PERIOD_LOWERCASE)).run {
            Text.ColoredText(tint, this)
        }
        // A selected cell gets no border, even if it is available; only available, unselected
        // cells get the enabled border.
        val border = when {
            selected -> Timeslot.Border.Disabled
            available -> Timeslot.Border.EnabledNoAnimation(Color.ThemeColor(2130969958))
            else -> Timeslot.Border.Disabled
        }
        val background = Image.ResImage(2131231531)
        // An available, unselected cell has no icon. Selected cells (locked or not) and
        // unavailable cells all show the same drawable, each with its own tint.
        val selectionIcon = when {
            selected && !timeslotsEnabled -> Image.TintedImage(
                Color.ThemeColor(2130969954),
                Image.ResImage(2131230919)
            )
            selected -> Image.TintedImage(
                Color.ThemeColor(2130969943),
                Image.ResImage(2131230919)
            )
            available -> null
            else -> Image.TintedImage(
                Color.ThemeColor(2130969959),
                Image.ResImage(2131230919)
            )
        }
        return Timeslot(
            id,
            image,
            text,
            border,
            selectionIcon,
            background,
            isAvailable
        )
    }
}
