/*
 * Shows the choose-time screen as one RecyclerView list: a calendar row, then date headers,
 * appointment info and timeslot grids, all rebuilt from the view model's State on each render.
 * Taps and calendar navigation in the list's delegates become Msg values sent through dispatch,
 * and the view model answers with new State. render picks the single-appointment or
 * group-appointment mapper from state.isSingleAppt. Until days and a selected date are known, it
 * shows a loading calendar row and scrolls back to the top. newInstance puts the arguments in the
 * fragment bundle under the same name as the chooseTimeSelectionArgs property.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.times.DayType
import com.privovik.squire.databinding.FragmentBookingChooseTimeBinding
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.State
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingCalendarDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingChooseTimeCalendarLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingChooseTimeCalendarItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.BookingChooseTimeCalendarLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingTimesItemsAdditionalItemsDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingChooseTimeTimeslotsGridLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.bookingChooseTimeSingleApptTimeslotsGridWorkingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt.BookingChooseTimeSelectionGroupApptMapper
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt.bookingChooseTimeGroupApptApptInfoDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt.bookingChooseTimeGroupApptApptInfoLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt.bookingChooseTimeGroupApptDateHeaderDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt.bookingChooseTimeGroupApptTimeslotsGridWorkingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.single_appt.BookingChooseTimeSelectionSingleApptMapper
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.single_appt.bookingChooseTimeSingleApptDateHeaderDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarDay
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget
import toothpick.config.Module
import java.time.YearMonth

/** Fragment for displaying time selection with calendar, used in both single and multi-appointment flows. */
class BookingChooseTimeSelectionFragment :
  EffektFragment<State, Msg, Deps>(R.layout.fragment_booking_choose_time) {

  private val argsDelegate = FragmentArgumentDelegate<BookingChooseTimeSelectionArgs>()

  /**
   * Read in onViewCreated for the shop time zone the calendar uses and to tell the
   * single-appointment flow from the group flow.
   */
  internal val chooseTimeSelectionArgs: BookingChooseTimeSelectionArgs by argsDelegate

  private val bindingProperty = viewBindingFragment(FragmentBookingChooseTimeBinding::bind)

  private val binding: FragmentBookingChooseTimeBinding by bindingProperty

  /**
   * Created on first access through ViewModelProvider with this fragment as owner, so the same
   * view model instance outlives configuration changes; ViewModelFactory receives the fragment's
   * scope.
   */
  override val viewModel: BookingChooseTimeSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseTimeSelectionViewModel::class.java]
  }

  /**
   * Bottom insets go to the list itself, so its last rows are not hidden behind system bars.
   */
  override fun applyInsets() =
    binding.recyclerView.applyBottomDefaultInsets()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.apply {
      // With no item animator, rows that each render swaps, such as the loading calendar for the
      // real one, change without animation.
      this.itemAnimator = null

      isNestedScrollingEnabled = true
      // Tells RecyclerView that changes to its items do not change its own size.
      setHasFixedSize(true)

      // Every item type that render or the mappers can produce needs a matching delegate here:
      // calendar and its loading row, both header kinds, group appointment info and its loading
      // row, loading and working timeslot grids, and the extra buttons row.
      setDelegates(
        // Calendar
        bookingChooseTimeCalendarLoadingDelegate(),
        bookingCalendarDelegate(
          actionOnExpandToMonthView = { dispatch(Msg.OnExpandToMonthView) },
          listener =
          object : BookingChooseTimeCalendarWidget.OnCalendarListener {
            // Widget-level callbacks, separate from the per-date tap action passed below.
            override fun onTodayDateClicked() {
              dispatch(Msg.OnTodayDateClicked)
            }

            // Fires as the user pages the calendar, so the view model can track which month is
            // shown.
            override fun onVisibleMonthUpdated(month: YearMonth) {
              dispatch(Msg.OnVisibleMonthUpdated(month))
            }
          },
          shopZoneId = chooseTimeSelectionArgs.shop.timeZone,
          action = { date -> dispatch(Msg.OnDateClicked(date)) },
          isGroupAppt = !chooseTimeSelectionArgs.isSingleAppt,
        ),

        bookingChooseTimeSingleApptDateHeaderDelegate(),
        bookingChooseTimeGroupApptDateHeaderDelegate(),
        bookingChooseTimeGroupApptApptInfoLoadingDelegate(),
        bookingChooseTimeGroupApptApptInfoDelegate(),
        bookingChooseTimeGroupApptTimeslotsGridWorkingDelegate(
          timeslotSelectedListener = { date, time, apptId, apptIndex ->
            dispatch(
              Msg.OnGroupApptTimeClicked(
                date = date,
                apptId = apptId,
                apptPosition = apptIndex!!,
                slot = time,
              )
            )
          },
          onShowAllClick = { button ->
            dispatch(Msg.OnShowAllTimeslotsClicked(apptId = button.appointmentId))
          },
        ),
        bookingChooseTimeTimeslotsGridLoadingDelegate(),
        bookingChooseTimeSingleApptTimeslotsGridWorkingDelegate(
          { date, time -> dispatch(Msg.OnSingleApptTimeClicked(date, time.time)) }
        ),
        bookingTimesItemsAdditionalItemsDelegate(
          onWaitingListClick = { button -> dispatch(Msg.AddToWaitingListForDate(button.date)) },
          onNextTimeClick = { button -> dispatch(Msg.SelectNextAvailableTimeAfterDate(button.date)) },
        ),
      )
    }
    // Sent last, after the list and its delegates are configured.
    dispatch(Msg.OnViewCreated)
  }

  /**
   * Appends this screen's module, bound to this fragment, to the modules from the base class.
   */
  override fun getModules(): Array<Module> =
    super.getModules() + BookingChooseTimeSelectionModule(fragment = this)

  /**
   * Builds the whole list again from state on every call and submits it; nothing from the previous
   * list is reused here.
   */
  override fun render(state: State) {
    val isSingleAppt = state.isSingleAppt
    val calendarInfo = state.calendarInfo
    val days = state.days

    // Set only on the loading branches, so the list returns to its top when it falls back to the
    // loading calendar.
    var scrollToTopAfterRender = false

    val newListItems = buildList {
      if (isSingleAppt) {
        // Both the day list and a selected date are needed; for example, days loaded but
        // calendarInfo.date still null still shows the loading row.
        if (days == null || calendarInfo.date == null) {
          scrollToTopAfterRender = true

          add(BookingChooseTimeCalendarLoadingItem)
          // Timeslot rows are still built under the loading calendar, letting the mapper show its
          // own loading or empty items.
          addAll(BookingChooseTimeSelectionSingleApptMapper.buildItems(calendarInfo, state))
        } else {
          // An unavailable selected day brings its own calendar position
          val shownCalendarInfo = when (val selectedSlot = state.selectedSlot) {
            is State.SelectedSlot.UnavailableDaySlot -> { selectedSlot.calendarInfo }
            else -> calendarInfo
          }
          // The highlighted date and the calendar mode come from shownCalendarInfo, which can
          // differ from state.calendarInfo.
          val date = shownCalendarInfo.date!!
          // Today and Workday both become WorkdayDay carrying availability; DayOff and
          // OutsideBookRange keep only the date. Collecting into a HashSet drops equal entries.
          val calendarDays = days.mapTo(HashSet()) { day ->
            val day = when (day.dayType) {
              is DayType.Today, is DayType.Workday -> {
                BookingChooseTimeCalendarDay.WorkdayDay(
                  date = day.day,
                  availability = day.availability,
                )
              }
              is DayType.DayOff -> BookingChooseTimeCalendarDay.DayOffDay(day.day)

              is DayType.OutsideBookRange -> {
                BookingChooseTimeCalendarDay.OutsideBookRangeDay(day.day)
              }
            }

            day
          }

          // The calendar is always the first row on this branch, above the mapper's items.
          add(
            BookingChooseTimeCalendarItem(
              days = calendarDays,
              selectedDate = date,
              calendarMode = when (val mode = shownCalendarInfo.mode) {
                is State.CalendarInfo.Mode.Month -> {
                  BookingChooseTimeCalendarWidget.CalendarMode.Month(mode.month)
                }
                is State.CalendarInfo.Mode.Week -> {
                  BookingChooseTimeCalendarWidget.CalendarMode.Week(mode.week)
                }
              },
            )
          )

          // The rows below the calendar use state.calendarInfo, not shownCalendarInfo.
          addAll(BookingChooseTimeSelectionSingleApptMapper.buildItems(calendarInfo, state))
        }
      } else {
        // Same loading rule as the single-appointment branch, with the group mapper.
        if (days == null || calendarInfo.date == null) {
          scrollToTopAfterRender = true

          add(BookingChooseTimeCalendarLoadingItem)
          addAll(BookingChooseTimeSelectionGroupApptMapper.buildGroupApptItems(calendarInfo, state))
        } else {
          // An unavailable selected day of the first appointment brings its own calendar position
          val shownCalendarInfo = run {
            // Only the first appointment's selected slot can move the calendar; an empty apptsInfo
            // gives null and keeps calendarInfo.
            when (val selectedSlot = state.apptsInfo.firstOrNull()?.selectedSlot) {
              is State.SelectedSlot.UnavailableDaySlot -> { selectedSlot.calendarInfo }
              else -> calendarInfo
            }
          }
          val date = shownCalendarInfo.date!!
          // Same day mapping as the single-appointment branch.
          val calendarDays = days.mapTo(HashSet()) { day ->
            val day = when (day.dayType) {
              is DayType.Today, is DayType.Workday -> {
                BookingChooseTimeCalendarDay.WorkdayDay(
                  date = day.day,
                  availability = day.availability,
                )
              }

              is DayType.DayOff -> BookingChooseTimeCalendarDay.DayOffDay(day.day)

              is DayType.OutsideBookRange -> {
                BookingChooseTimeCalendarDay.OutsideBookRangeDay(day.day)
              }
            }

            day
          }

          add(
            BookingChooseTimeCalendarItem(
              days = calendarDays,
              selectedDate = date,
              calendarMode = when (val mode = shownCalendarInfo.mode) {
                is State.CalendarInfo.Mode.Month -> {
                  BookingChooseTimeCalendarWidget.CalendarMode.Month(mode.month)
                }
                is State.CalendarInfo.Mode.Week -> {
                  BookingChooseTimeCalendarWidget.CalendarMode.Week(mode.week)
                }
              },
            )
          )

          // As in the single branch, the group rows get state.calendarInfo rather than the shown
          // calendar position.
          addAll(BookingChooseTimeSelectionGroupApptMapper.buildGroupApptItems(calendarInfo, state))
        }
      }
    }

    // The scroll runs in the submit callback, after the new items are applied, so position 0
    // refers to the new list.
    binding.recyclerView.submitItems(newListItems) {
      if (scrollToTopAfterRender) {
        binding.recyclerView.scrollToPosition(0)
      }
    }
  }

  /**
   * Back presses go to the view model as a message instead of being handled here.
   */
  override val backButtonCallback: (() -> Unit)? = { dispatch(Msg.OnBackClicked) }

  companion object {
    /**
     * Stores args under the key matching the chooseTimeSelectionArgs property name, so the
     * fragment can be recreated from its bundle.
     */
    fun newInstance(args: BookingChooseTimeSelectionArgs) = BookingChooseTimeSelectionFragment().apply {
      arguments = bundleOf("chooseTimeSelectionArgs" to args)
    }
  }
}
