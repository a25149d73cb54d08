/*
 * Turns the group-appointment time-selection state into the flat list of rows that a list adapter
 * shows for one chosen date. buildGroupApptItems first adds a date header, then branches on the
 * selected day's type. While no day info is found it adds placeholders. For days off or days
 * outside the booking range it adds nothing more. For today or a workday it adds up to one barber
 * info row and one timeslot grid per appointment, in appointment order. Each grid cell comes from
 * createTimeslot, which derives colours, border and background from whether the slot is available,
 * selected and enabled. The mapper holds no state, and every row follows from its two arguments.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.common.utils.formatTimeText
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.resources.toPlainText
import com.privovik.squire.R
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.features.times.DayType
import com.privovik.squire.data.features.times.TimeInfo
import com.privovik.squire.data.features.times.formatDayKey
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingChooseTimeTimeslotsGridLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.Timeslot
import com.privovik.squire.utils.formatServicesDuration
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import java.time.LocalTime

internal object BookingChooseTimeSelectionGroupApptMapper {

    fun buildGroupApptItems(
        calendarInfo: BookingChooseTimeSelection.State.CalendarInfo,
        state: BookingChooseTimeSelection.State
    ): ArrayList<SquireListItem> {

        val selectedDay = calendarInfo.date

        // The found entry must be a group appointment day info, or the cast throws
        // ClassCastException. A missing day or a null dayInfos gives null, which later selects the
        // loading branch.
        val dayInfo = state.dayInfos
            ?.find { it.day == selectedDay } as DayInfo.GroupAppointmentDayInfo?

        return arrayListOf<SquireListItem>().apply {
            add(
                BookingChooseTimeGroupApptDateHeaderItem(
                    dateText = state.dayInfos?.let { selectedDay }?.let {
                        Text.TemporalText(it, 2131951897)
                    }
                )
            )

            val dayType = dayInfo?.dayType
            when {
                dayType == null -> {
                    // While the day's info is missing, each appointment gets a loading info row
                    // and a 3 by 3 loading grid with the same gaps as the real grid.
                    state.apptInfos.forEachIndexed { index, _ ->
                        add(BookingChooseTimeGroupApptApptInfoLoadingItem(index))
                        add(
                            BookingChooseTimeTimeslotsGridLoadingItem(
                                apptIndex = index,
                                rows = 3,
                                columns = 3,
                                decorations = listOf<Decoration>(TopGap.xLargeGap, BottomGap.xxLargeGap)
                            )
                        )
                    }
                }

                // Such days show only the header row.
                dayType is DayType.DayOff || dayType is DayType.OutsideBookRange -> Unit

                dayType is DayType.Today || dayType is DayType.Workday -> {
                    state.apptInfos.forEachIndexed { index, it ->
                        val dayTimeInfo = dayInfo!!.dayTimesInfo.find { it.appointmentId == "appt-$index" }
                        // A missing entry counts as zero available times, so that appointment is
                        // treated as unavailable.
                        val availableTimesCount = dayTimeInfo?.availableTimesCount?.toInt() ?: 0
                        val isDayAvailable = availableTimesCount > 0
                        // The error is shown only once per barber
                        val showNoAvailableTimeText = none { item ->
                            (item is BookingChooseTimeGroupApptApptInfoItem) && state.apptInfos[item.apptIndex].selectedBarberInfo.barberId == it.selectedBarberInfo.barberId && item.showErrorNoAvailableTime
                        }

                        // `none` runs on the list being built, so it sees only rows added for
                        // earlier appointments. An available appointment always gets its info row.
                        // An unavailable one gets a row with the error only if no earlier row for
                        // the same barber already shows it; otherwise it adds nothing. Example: if
                        // appointments 0 and 1 share a barber and have no times, 0 shows the error
                        // row and 1 is skipped.
                        if (isDayAvailable || showNoAvailableTimeText) {
                            val selectedBarberInfo = it.selectedBarberInfo
                            // Any appointment reaching this point must have a concrete barber,
                            // otherwise require throws IllegalArgumentException.
                            require(selectedBarberInfo is SelectedBarberInfo.WithBarber)
                            val barber = selectedBarberInfo.barber
                            add(
                                BookingChooseTimeGroupApptApptInfoItem(
                                    apptIndex = index,
                                    barberName = barber.name.shortName.toPlainText(),
                                    services = it.services.singleOrNull()?.name?.toPlainText(),
                                    duration = formatServicesDuration(it.services),
                                    barberAvatarUrl = barber.photo?.url,
                                    barberInitials = barber.name.initials,
                                    showErrorNoAvailableTime = !isDayAvailable
                                )
                            )
                        }

                        // A grid is built only when times are available, so an appointment showing
                        // the error row gets no grid.
                        if (isDayAvailable && dayTimeInfo != null) {
                            val selectedSlot =
                                it.selectedSlot.run { if (this !is BookingChooseTimeSelection.State.SelectedSlot.AvailableSlot || dateTime.toLocalDate() == dayInfo.day) this else null }

                            // Lazy because the elvis expression below reads it only when the
                            // availability map has no entry for this key.
                            val hasSelectedSlotAfterRestrictedTimeslotsCount = lazy {
                                if (selectedSlot is BookingChooseTimeSelection.State.SelectedSlot.AvailableSlot) {
                                    // Index 8 is the ninth slot, the first one outside a limited
                                    // grid. A selection there keeps the grid unlimited so the
                                    // chosen slot stays visible. A time not in `allTimes` gives -1
                                    // and counts as not past the limit.
                                    dayTimeInfo.allTimes.map { it.time }.indexOf(selectedSlot.dateTime.toLocalTime()) >= 8
                                } else false
                            }

                            // The map is keyed by appointment id together with the day, so each
                            // appointment on each day has its own flag. A missing key yields null.
                            val dayKey = formatDayKey(dayTimeInfo.appointmentId, dayInfo.day)
                            val isDayAvailableByKey = state.dayAvailabilityByKey[dayKey]

                            // Kotlin binds `&&` tighter than `?:`, so this is `isDayAvailableByKey
                            // ?: (true && !hasSelected…)`. When the key has an entry, that entry
                            // alone decides and a selection past the first eight slots is ignored;
                            // only a missing key lets the selection decide.
                            val isGridAvailable = isDayAvailableByKey ?: true && !hasSelectedSlotAfterRestrictedTimeslotsCount.value

                            val selectedTime = when (selectedSlot) {
                                is BookingChooseTimeSelection.State.SelectedSlot.AvailableSlot -> selectedSlot.dateTime.toLocalTime()
                                is BookingChooseTimeSelection.State.SelectedSlot.WaitingListSlot,
                                is BookingChooseTimeSelection.State.SelectedSlot.UnavailableDaySlot,
                                null -> null
                            }

                            val numberOfColumns = 3

                            // A read-only or unavailable state disables the grid and every cell,
                            // and createTimeslot then uses the disabled variant of the selected
                            // colours.
                            val isActive = !state.isReadOnly && !state.isUnavailable

                            // Cells are listed morning, then afternoon, then evening. The take(8)
                            // below keeps the first eight in that order, counting unavailable
                            // cells too.
                            val allGridItems = buildList<Timeslot> {
                                val inactiveMorningIcon = Image.ResImage(2131231429)
                                val selectedMorningIcon = Image.ResImage(2131231430)
                                addAll(dayTimeInfo.allMorningTimes.map {
                                    createTimeslot(
                                        info = it,
                                        image = if (it.time == selectedTime) selectedMorningIcon else inactiveMorningIcon,
                                        selectedTime = selectedTime,
                                        isEnabled = isActive
                                    )
                                })
                                val inactiveAfternoonIcon = Image.ResImage(2131231425)
                                val selectedAfternoonIcon = Image.ResImage(2131231426)
                                addAll(dayTimeInfo.allAfternoonTimes.map {
                                    createTimeslot(
                                        info = it,
                                        image = if (it.time == selectedTime) selectedAfternoonIcon else inactiveAfternoonIcon,
                                        selectedTime = selectedTime,
                                        isEnabled = isActive
                                    )
                                })
                                val inactiveEveningIcon = Image.ResImage(2131231427)
                                val selectedEveningIcon = Image.ResImage(2131231428)
                                addAll(dayTimeInfo.allEveningTimes.map {
                                    createTimeslot(
                                        info = it,
                                        image = if (it.time == selectedTime) selectedEveningIcon else inactiveEveningIcon,
                                        selectedTime = selectedTime,
                                        isEnabled = isActive
                                    )
                                })
                            }

                            // Only the first 8 timeslots are shown when more than 9 are available
                            val limitTimeslots = isGridAvailable && dayTimeInfo.availableTimesCount.toInt() > 9
                            // With the grid available and 12 available times, only the first 8
                            // cells are kept and limitTimeslots is passed as true. With exactly 9
                            // available times, or when isGridAvailable is false, every cell is
                            // shown.
                            val gridItems = if (limitTimeslots) allGridItems.take(8) else allGridItems

                            // The arguments before isEnabled are positional, so their order must
                            // match the item's constructor.
                            add(
                                BookingChooseTimeGroupApptTimeslotsGridWorkingItem(
                                    numberOfColumns,
                                    dayInfo.day,
                                    gridItems,
                                    dayTimeInfo.appointmentId,
                                    index,
                                    limitTimeslots,
                                    isEnabled = isActive,
                                    decorations = listOf<Decoration>(TopGap.xLargeGap, BottomGap.xxLargeGap)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one grid cell. The caller picks the selected or inactive period icon, and this method
     * only tints it.
     */
    fun createTimeslot(
        info: TimeInfo.GroupApptTimeInfo,
        image: Image.ResImage,
        selectedTime: LocalTime?,
        isEnabled: Boolean
    ): Timeslot {

        // Comparing with a null selectedTime is always false, so no cell is selected when nothing
        // on this day is chosen.
        val isTimeSelected = selectedTime == info.time
        // Branch order sets precedence: selection beats availability. A selected cell in a
        // disabled grid takes the same colour attribute as an unavailable cell.
        val iconColor = when {
            isTimeSelected && !isEnabled -> Color.ThemeColor(2130969922)
            isTimeSelected -> Color.ThemeColor(2130969938)
            !info.available -> Color.ThemeColor(2130969922)
            else -> Color.ThemeColor(2130969949)
        }

        // Only available cells use the bold style.
        val textAppearance = if (!info.available) {
            R.style.Text_Accent
        } else {
            R.style.Text_Accent_Bold
        }

        // The icon and the time text share iconColor, so they change colour together.
        return Timeslot(
            time = info.time,
            dayIcon = Image.TintedImage(iconColor, image),
            timeText = Text.ColoredText(
                iconColor,
                Text.AppearanceText(textAppearance, info.time.formatTimeText(false, Text.TimeText.PERIOD_LOWERCASE))
            ),
            border = when {
                // Selected and unavailable cells both use the disabled border. Only an available,
                // unselected cell gets a coloured border.
                isTimeSelected -> Timeslot.Border.Disabled
                !info.available -> Timeslot.Border.Disabled
                else -> Timeslot.Border.EnabledNoAnimation(color = Color.ThemeColor(2130969958))
            },
            backgroundImage = when {
                // All three backgrounds tint the same drawable with different colour attributes.
                // An available, unselected cell has no background.
                isTimeSelected && !isEnabled -> Image.TintedImage(Color.ThemeColor(2130969954), Image.ResImage(2131230919))
                isTimeSelected -> Image.TintedImage(Color.ThemeColor(2130969943), Image.ResImage(2131230919))
                !info.available -> Image.TintedImage(Color.ThemeColor(2130969959), Image.ResImage(2131230919))
                else -> null
            },
            foregroundImage = Image.ResImage(2131231531),
            isAvailable = info.available,
        )
    }
}
