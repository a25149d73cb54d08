/*
 * The update function is pure: it maps each Msg and State to a new State plus effects. Loaded days
 * accumulate in dayInfoStorage, where each AvailabilityResult merges in by date. A day is
 * selectable only when its DayType is Workday or Today. A single appointment reports TimeSelected,
 * TimeDeselected or WaitingListSelected. A group reports every appointment's slot and reloads the
 * month after each pick, because the slots depend on each other. Parent inputs lock the step or
 * clear the picks.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.features.times.DateTimeInfo
import com.privovik.squire.data.features.times.DayInfo
import com.privovik.squire.data.features.times.DayType
import com.privovik.squire.data.features.times.TimeInfo
import com.privovik.squire.data.features.times.formatDayKey
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Time step of the booking flow: loads the free times month by month (a barber's, the shop's, or a
 * group's) and tells the parent which time, or waiting-list day, was chosen.
 */
object BookingChooseTimeSelection {

    //region State
    @Parcelize
    data class State(
        val shop: Shop,
        val apptsInfo: List<ApptInfo>,
        val calendar: CalendarInfo,
        /** Loaded days by date; null until the first month arrives. */
        val dayInfoStorage: Map<LocalDate, DayInfo>?,
        val areMarketplaceSearchesAllowed: Boolean,
        val areCalendarEventsEnabled: Boolean,
        val selectedDate: LocalDate,
        val hasBeenScrolledToSelectedDay: Map<LocalDate, Boolean>,
        /** True while the parent is busy with the chosen time. */
        val isLocked: Boolean = false,
        /** Per appointment and day: false once its whole grid is shown. */
        val dayAvailabilityByKey: Map<String, Boolean> = emptyMap(),
    ) : Parcelable {

        /**
         * Anything above one appointment takes the group paths in LoadAvailability and update.
         */
        val isSingleAppt: Boolean get() = apptsInfo.size == 1
        val calendarInfo: CalendarInfo get() = calendar
        /**
         * Values are sorted again on every read; this stays null until the first load.
         */
        val dayInfos: List<DayInfo>? get() = dayInfoStorage?.values?.sortedBy { it.day }
        val days: List<DayInfo>? get() = dayInfos
        val apptInfos: List<ApptInfo> get() = apptsInfo
        /**
         * apptsInfo must not be empty here: first() throws on an empty list. The same holds
         * wherever the first appointment is read.
         */
        val selectedSlot: SelectedSlot? get() = apptsInfo.first().selectedSlot
        val isReadOnly: Boolean get() = isLocked
        /**
         * True when the shown day has no selectable times, because reduceForDay then leaves
         * calendar.selectedDate null.
         */
        val isUnavailable: Boolean get() = calendar.selectedDate == null
        val isAdditionalModalEnabled: Boolean get() = areCalendarEventsEnabled

        @Parcelize
        data class ApptInfo(
            val selectedBarberInfo: SelectedBarberInfo,
            val services: List<Service>,
            val selectedSlot: SelectedSlot?,
        ) : Parcelable

        /** [date] is the day shown; [selectedDate] is set only when that day has times to pick. */
        @Parcelize
        data class CalendarInfo(val mode: Mode, val date: LocalDate?, val selectedDate: LocalDate? = date) : Parcelable {
            sealed class Mode : Parcelable {
                @Parcelize
                data class Week(val week: LocalDate) : Mode()

                @Parcelize
                data class Month(val month: YearMonth) : Mode()
            }
        }

        sealed class SelectedSlot : Parcelable {
            @Parcelize
            data class AvailableSlot(val dateTime: LocalDateTime) : SelectedSlot()

            @Parcelize
            data class WaitingListSlot(val date: LocalDate) : SelectedSlot()

            /** A day without times, shown at its own calendar position. */
            @Parcelize
            data class UnavailableDaySlot(val calendarInfo: CalendarInfo) : SelectedSlot()
        }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data object OnViewCreated : Msg()
        data object OnBackClicked : Msg()
        data object OnExpandToMonthView : Msg()
        data object OnTodayDateClicked : Msg()
        data class OnVisibleMonthUpdated(val month: YearMonth) : Msg()
        data class OnDateClicked(val date: LocalDate) : Msg()
        data class OnSingleApptTimeClicked(val date: LocalDate, val time: LocalTime) : Msg()
        /**
         * apptPosition indexes apptsInfo; apptId is matched against the day's dayTimesInfo
         * appointmentId.
         */
        data class OnGroupApptTimeClicked(val date: LocalDate, val apptId: String, val apptPosition: Int, val slot: LocalTime) : Msg()
        data class OnShowAllTimeslotsClicked(val apptId: String) : Msg()
        data class AddToWaitingListForDate(val date: LocalDate) : Msg()
        data class SelectNextAvailableTimeAfterDate(val date: LocalDate) : Msg()
        data class AvailabilityResult(val result: Try<List<DayInfo>>, val isSingle: Boolean) : Msg()
        data class NextAvailableTimeAfterDateResult(val date: LocalDate, val result: Try<DateTimeInfo>) : Msg()
    }
    //endregion

    //region Inputs
    sealed class Input {
        /** The parent is busy with the chosen time: the times stay shown but can't be picked. */
        data class ParentProcessing(val isProcessing: Boolean) : Input()

        /** The parent dropped the times picked (a guest was added): the step shows none picked. */
        data object TimesCleared : Input()
    }

    /** Parent-to-child inputs; callers emit either on this or on [flow]. */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        /**
         * Returns the same object, so emitting here or on the Inputs itself reaches the same
         * collectors.
         */
        val flow: MutableSharedFlow<Input> get() = this
    }
    //endregion

    //region Output
    sealed class Output {
        data object BackToPreviousScreen : Output()

        sealed class SingleAppointmentSelectionChanged : Output() {
            data object TimeDeselected : SingleAppointmentSelectionChanged()

            /**
             * The barber info and the day go to the parent, which has no time for this output.
             */
            data class WaitingListSelected(val barberSelectionInfo: SelectedBarberInfo, val date: LocalDate) :
                SingleAppointmentSelectionChanged()

            data class TimeSelected(val barberSelectionInfo: SelectedBarberInfo, val dateTime: LocalDateTime) :
                SingleAppointmentSelectionChanged()
        }

        /** Every appointment's slot, in order; one without a time is an [State.SelectedSlot.UnavailableDaySlot]. */
        data class GroupAppointmentSelectionChanged(val newSelection: List<State.SelectedSlot>) : Output()
    }

    fun interface ParentListener {
        fun onSelectionOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputs(deps) })

        /** Loads [from]..[to] month by month, each month coming back as an [Msg.AvailabilityResult]. */
        data class LoadAvailability(val appts: List<State.ApptInfo>, val from: LocalDate, val to: LocalDate) :
            Effekt<Deps, Msg> by Effekt({ deps ->
                val shop = deps.args.shop
                // The first appointment decides between a barber and the shop, but only when there
                // is one appointment.
                val barberInfo = appts.first().selectedBarberInfo
                // Two or more appointments always take the group loader, whatever barber is set;
                // one appointment with a barber takes the barber loader; otherwise the shop loader
                // runs.
                when {
                    appts.size > 1 -> loadGroupApptAvailabilityFlow(deps, from, to, shop, appts, false)
                    barberInfo is SelectedBarberInfo.WithBarber ->
                        loadBarberAvailabilityFlow(deps, from, to, barberInfo.barber, shop, appts.first().services, true)
                    else -> loadShopAvailabilityFlow(deps, from, to, shop, appts.first().services, true)
                }
            })

        data class LoadNextAvailableTimeAfterDate(val appt: State.ApptInfo, val date: LocalDate) :
            Effekt<Deps, Msg> by Effekt({ deps ->
                val barberInfo = appt.selectedBarberInfo
                // Only the appointment given is used; for a group, selectSlot passes the first.
                if (barberInfo is SelectedBarberInfo.WithBarber) {
                    loadBarberNextAvailableTimeAfterDate(deps, date, barberInfo.barber, deps.args.shop, appt.services)
                } else {
                    loadShopNextAvailableTimeAfterDate(deps, date, deps.args.shop, appt.services)
                }
            })

        /**
         * delayMs defaults to 0, and update always uses that default.
         */
        data class NotifyParent(val output: Output, val delayMs: Long = 0L) :
            Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(deps, delayMs, output) })
    }
    //endregion

    //region Deps
    class Deps(
        val args: BookingChooseTimeSelectionArgs,
        val router: Router,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
        val parentListener: ParentListener,
        val toolbarInputs: BookingFlow.ToolbarInputs,
        val availabilityTimesRepository: AvailabilityTimesRepository,
        val currentScreenInput: CurrentScreenInput,
        val configProvider: ConfigProvider,
        val inputs: Inputs,
    )
    //endregion

    //region Update
    /** Loads the month of [state]'s selected date, from that date on. */
    fun initTimeSelectionInputs(state: State): Effekt<Deps, Msg> =
        Effects.LoadAvailability(state.apptsInfo, state.selectedDate, YearMonth.from(state.selectedDate).atEndOfMonth())

    /** Asks for the first free time after [date]; the answer selects it. */
    fun selectSlot(state: State, date: LocalDate): Effekt<Deps, Msg> =
        Effects.LoadNextAvailableTimeAfterDate(state.apptsInfo.first(), date)

    /** Shows [day]; it becomes the selected date only if it is a working day. */
    fun reduceForDay(state: State, day: LocalDate): Pair<State, Set<Effekt<Deps, Msg>>> {
        /**
         * dayType is null for a day not yet loaded, so such a day is never selectable.
         */
        val dayType = state.dayInfoStorage?.get(day)?.dayType
        val selectable = dayType is DayType.Workday || dayType is DayType.Today
        /**
         * The calendar keeps its kind: a week becomes anchored on the day, and a month becomes the
         * day's month.
         */
        val mode = when (state.calendar.mode) {
            is State.CalendarInfo.Mode.Week -> State.CalendarInfo.Mode.Week(day)
            is State.CalendarInfo.Mode.Month -> State.CalendarInfo.Mode.Month(YearMonth.from(day))
        }
        val newState = state.copy(
            calendar = State.CalendarInfo(mode, day, if (selectable) day else null),
            selectedDate = day,
        )
        /**
         * The shown state is returned together with a load for the day's month, if that month has
         * no stored days yet.
         */
        return newState to loadMonthIfMissing(newState, YearMonth.from(day))
    }

    private fun loadMonthIfMissing(state: State, month: YearMonth): Set<Effekt<Deps, Msg>> {
        // Before the first load this path requests nothing, because storage is still null.
        val storage = state.dayInfoStorage ?: return emptySet()
        // Any stored day in the month counts as loaded, even a partial month. A first load from
        // the 17th to the 31st marks the whole month as loaded.
        if (storage.keys.any { YearMonth.from(it) == month }) return emptySet()
        val today = LocalDate.now(state.shop.timeZone)
        // Past months are never requested.
        if (month < YearMonth.from(today)) return emptySet()
        // The current month starts at the shop's today. If today is the 10th, the load covers the
        // 10th to the month's end.
        return setOf(Effects.LoadAvailability(state.apptsInfo, maxOf(month.atDay(1), today), month.atEndOfMonth()))
    }

    /**
     * The title update passes true while no month has arrived yet and false afterwards.
     */
    private fun toolbarEffects(state: State): Set<Effekt<Deps, Msg>> = setOf(
        BookingFlowEffects.SendToolbarInput(
            BookingFlow.ToolbarInput.UpdateTitle(Text.ResText(R.string.choose_time_selection_title), state.dayInfoStorage == null)
        ) { toolbarInputs },
        BookingFlowEffects.UpdateCurrentScreen(CurrentScreen.ChooseTime) { currentScreenInput },
    )

    /**
     * Keeps the output the same length as apptsInfo: an appointment with no slot reports an
     * UnavailableDaySlot holding the current calendar.
     */
    private fun groupOutput(state: State): Effekt<Deps, Msg> = Effects.NotifyParent(
        Output.GroupAppointmentSelectionChanged(
            state.apptsInfo.map { it.selectedSlot ?: State.SelectedSlot.UnavailableDaySlot(state.calendar) }
        )
    )

    /** With any professional, the time picked names the barbers free then; the cart goes to the first of them. */
    private fun State.ApptInfo.barberInfoAt(barberIds: List<String>?): SelectedBarberInfo =
        if (selectedBarberInfo is SelectedBarberInfo.AnyBarber && !barberIds.isNullOrEmpty()) SelectedBarberInfo.AnyBarber(barberIds) else selectedBarberInfo

    /** A time the server marks unavailable for this appointment takes no tap; the one picked can still be cleared. */
    private fun State.isGreyedOut(msg: Msg.OnGroupApptTimeClicked): Boolean =
        (dayInfoStorage?.get(msg.date) as? DayInfo.GroupAppointmentDayInfo)?.dayTimesInfo?.find { it.appointmentId == msg.apptId }
            ?.allTimes?.find { it.time == msg.slot }?.available == false &&
            apptsInfo[msg.apptPosition].selectedSlot != State.SelectedSlot.AvailableSlot(LocalDateTime.of(msg.date, msg.slot))

    /**
     * A time counts as greyed out only when the loaded day lists it with isAvailable false and it
     * isn't the current pick. A day or time that is not stored gives null, which is not false, so
     * the tap goes through. The group overload above follows the same rule per appointment.
     */
    private fun State.isGreyedOut(msg: Msg.OnSingleApptTimeClicked): Boolean =
        (dayInfoStorage?.get(msg.date) as? DayInfo.SingleAppointmentDayInfo)?.dayTimesInfo?.allTimes?.find { it.time == msg.time }?.isAvailable == false &&
            apptsInfo.first().selectedSlot != State.SelectedSlot.AvailableSlot(LocalDateTime.of(msg.date, msg.time))

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.ParentProcessing -> Upd(state.copy(isLocked = input.isProcessing))
            // Every slot is cleared without any output, because the parent started this change.
            Input.TimesCleared -> Upd(state.copy(apptsInfo = state.apptsInfo.map { it.copy(selectedSlot = null) }))
        }

        is Msg.OnViewCreated -> Upd(state, toolbarEffects(state))

        is Msg.OnBackClicked -> Upd(state, Effects.NotifyParent(Output.BackToPreviousScreen))

        is Msg.OnExpandToMonthView -> {
            // Expanding keeps the shown day's month, or falls back to selectedDate when no day is
            // shown.
            val date = state.calendar.date ?: state.selectedDate
            Upd(state.copy(calendar = state.calendar.copy(mode = State.CalendarInfo.Mode.Month(YearMonth.from(date)))))
        }

        is Msg.OnTodayDateClicked -> reduceForDay(state, LocalDate.now(state.shop.timeZone)).let { (s, e) -> Upd(s, e) }

        is Msg.OnVisibleMonthUpdated -> {
            // Only month mode follows the swiped month; in week mode the state stays, but the
            // month is still loaded if missing.
            val newState = if (state.calendar.mode is State.CalendarInfo.Mode.Month) {
                state.copy(calendar = state.calendar.copy(mode = State.CalendarInfo.Mode.Month(msg.month)))
            } else state
            // The load check runs against the new state, so it sees the updated mode.
            Upd(newState, loadMonthIfMissing(newState, msg.month))
        }

        is Msg.OnDateClicked -> reduceForDay(state, msg.date).let { (s, e) -> Upd(s, e) }

        is Msg.OnSingleApptTimeClicked -> if (state.isLocked || state.isGreyedOut(msg)) Upd(state) else {
            // Slots are data classes, so a repeat tap on the same date and time compares equal to
            // the stored slot.
            val slot = State.SelectedSlot.AvailableSlot(LocalDateTime.of(msg.date, msg.time))
            val appt = state.apptsInfo.first()
            // A second click on the selected time clears it
            if (appt.selectedSlot == slot) {
                // apptsInfo is replaced by a one-element list, which fits only the
                // single-appointment case that reaches here.
                Upd(
                    state.copy(apptsInfo = listOf(appt.copy(selectedSlot = null))),
                    Effects.NotifyParent(Output.SingleAppointmentSelectionChanged.TimeDeselected)
                )
            } else {
                // With any professional, the barber ids come from the shop time entry that matches
                // the tapped time. A barber entry, a missing day or no match keeps the
                // appointment's own barber info.
                Upd(
                    state.copy(apptsInfo = listOf(appt.copy(selectedSlot = slot))),
                    Effects.NotifyParent(Output.SingleAppointmentSelectionChanged.TimeSelected(appt.barberInfoAt(
                        (state.dayInfoStorage?.get(msg.date) as? DayInfo.SingleAppointmentDayInfo)?.dayTimesInfo?.allTimes
                            ?.firstNotNullOfOrNull { (it as? TimeInfo.ShopTimeInfo)?.takeIf { time -> time.time == msg.time }?.barberIds }
                    ), slot.dateTime))
                )
            }
        }

        is Msg.OnGroupApptTimeClicked -> if (state.isLocked || state.isGreyedOut(msg)) Upd(state) else {
            // Tapping the picked slot again clears it; any other slot replaces it.
            val slot = State.SelectedSlot.AvailableSlot(LocalDateTime.of(msg.date, msg.slot))
            val current = state.apptsInfo[msg.apptPosition].selectedSlot
            // Only the appointment at apptPosition changes; the others keep their slots.
            val newState = state.copy(apptsInfo = state.apptsInfo.mapIndexed { index, appt ->
                if (index == msg.apptPosition) appt.copy(selectedSlot = if (current == slot) null else slot) else appt
            })
            // The other appointments' free times depend on this one's, so the month is asked again
            val month = YearMonth.from(msg.date)
            // The reload starts at the shop's today when the month has already begun, so past days
            // are not requested.
            val from = maxOf(month.atDay(1), LocalDate.now(state.shop.timeZone))
            // Each tap sends the whole group selection and reloads the month's availability for
            // all appointments.
            Upd(newState, setOf(groupOutput(newState), Effects.LoadAvailability(newState.apptsInfo, from, month.atEndOfMonth())))
        }

        is Msg.OnShowAllTimeslotsClicked -> {
            // The key uses the shown date; with no shown day the tap changes nothing.
            val date = state.calendar.date
            if (date == null) Upd(state)
            else Upd(state.copy(dayAvailabilityByKey = state.dayAvailabilityByKey + (formatDayKey(msg.apptId, date) to false)))
        }

        is Msg.AddToWaitingListForDate -> {
            // The waiting list always applies to the first appointment, and apptsInfo becomes that
            // one appointment.
            val appt = state.apptsInfo.first()
            Upd(
                state.copy(apptsInfo = listOf(appt.copy(selectedSlot = State.SelectedSlot.WaitingListSlot(msg.date)))),
                Effects.NotifyParent(Output.SingleAppointmentSelectionChanged.WaitingListSelected(appt.selectedBarberInfo, msg.date))
            )
        }

        is Msg.SelectNextAvailableTimeAfterDate -> Upd(state, selectSlot(state, msg.date))

        is Msg.AvailabilityResult -> when (val result = msg.result) {
            is Try.Success -> {
                // This must be read before the merge below, which makes storage non-null.
                val firstLoad = state.dayInfoStorage == null
                // Days in the new result replace stored days with the same date; other stored days
                // stay.
                var newState = state.copy(
                    dayInfoStorage = (state.dayInfoStorage ?: emptyMap()) + result.value.associateBy { it.day }
                )
                // The shown day is selectable once it is known to be a working day
                val shown = newState.calendar.date
                // With no shown day, the only effects are the toolbar updates.
                var effects: Set<Effekt<Deps, Msg>> = emptySet()
                if (shown != null) {
                    // Reducing again applies the new day types, so a shown day that just turned
                    // out to be a workday becomes selectable.
                    val (reduced, loads) = reduceForDay(newState, shown)
                    // A month swiped to stays shown while its days come in
                    newState = if (state.calendar.mode is State.CalendarInfo.Mode.Month) reduced.copy(calendar = reduced.calendar.copy(mode = state.calendar.mode)) else reduced
                    // On the first load a shown day without times moves on to the first day that has them
                    if (firstLoad && reduced.calendar.selectedDate == null) {
                        // Only on the first load, when the shown day has no times, the first day
                        // in date order whose reduce selects it is taken. The loads from that
                        // trial reduce are dropped.
                        newState.dayInfos?.firstOrNull { reduceForDay(newState, it.day).first.calendar.selectedDate != null }
                            ?.let { newState = reduceForDay(newState, it.day).first }
                    }
                    // Only the month loads from reducing the shown day are kept, not those from
                    // the jump.
                    effects = loads
                }
                // The toolbar is refreshed after every successful load, so the title update sees
                // storage as present.
                Upd(newState, effects + toolbarEffects(newState))
            }
            is Try.Failure -> Upd(
                state.copy(dayInfoStorage = state.dayInfoStorage ?: emptyMap()),
                AlertEffects.ShowError<Deps, Msg>(result.error) { Pair(alertInputs, errorDelegate) }
            )
        }

        is Msg.NextAvailableTimeAfterDateResult -> when (val result = msg.result) {
            is Try.Success -> {
                // The answer's date becomes the shown day, and its time becomes the first
                // appointment's slot.
                val dateTime = result.value.dateTime
                val (shown, loads) = reduceForDay(state, dateTime.toLocalDate())
                // The first appointment is read from the reduced state, which has the same
                // apptsInfo as before.
                val appt = shown.apptsInfo.first()
                val slot = State.SelectedSlot.AvailableSlot(dateTime)
                // The first appointment takes the time; a group's other appointments stay, and the group is told
                val newState = shown.copy(apptsInfo = listOf(appt.copy(selectedSlot = slot)) + shown.apptsInfo.drop(1))
                // If no month has loaded yet, the month of the new selected date is loaded from
                // that date on; otherwise reduceForDay's missing-month load is used.
                val loadShown = if (newState.dayInfoStorage == null) setOf(initTimeSelectionInputs(newState)) else loads
                // One appointment reports TimeSelected, carrying the shop answer's single barber
                // id when there is one. A group reports its full slot list.
                Upd(
                    newState,
                    loadShown + if (newState.isSingleAppt) Effects.NotifyParent(Output.SingleAppointmentSelectionChanged.TimeSelected(appt.barberInfoAt((result.value as? DateTimeInfo.ShopDateTimeInfo)?.let { listOf(it.barberId) }), dateTime))
                    else groupOutput(newState)
                )
            }
            is Try.Failure -> {
                // Even on failure, the first month is requested if none has loaded, so the
                // calendar still gets days.
                val load = if (state.dayInfoStorage == null) setOf(initTimeSelectionInputs(state)) else emptySet()
                Upd(state, load + AlertEffects.ShowError<Deps, Msg>(result.error) { Pair(alertInputs, errorDelegate) })
            }
        }
    }
    //endregion
}
