/*
 * Starts the choose-time flow by making the time selection screen the root of its navigation, then
 * passes each result from that screen up to the parent. At construction, initialUpd turns the
 * flow's args into selection args and emits the NewRoot navigation effect. Later, the selection
 * screen calls back through ParentListener. The view model dispatches each output as a message,
 * and updateOf maps it to one NotifyParent effect carrying the flow's own Output type. State holds
 * no data and is returned unchanged by every update, so all information leaves through effects.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import javax.inject.Inject
import navigation.PermissionsFragmentScreen

/**
 * The base receives the initial update, a lambda that wraps a given state in an Upd with no
 * effect, and the message handler updateOf, in that positional order.
 */
class BookingChooseTimeFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingChooseTimeFlow.Deps,
) : EffektViewModel<BookingChooseTimeFlow.State, BookingChooseTimeFlow.Msg, BookingChooseTimeFlow.Deps>(
    initialUpd(deps),
    { state -> Upd(state) },
    { msg, state -> updateOf(msg = msg, state = state) },
    deps,
    savedStateHandle,
), BookingChooseTimeSelection.ParentListener {

    companion object {
        /**
         * Runs once at construction, so the root navigation effect is emitted before any selection
         * output can arrive.
         */
        private fun initialUpd(deps: BookingChooseTimeFlow.Deps): Upd<BookingChooseTimeFlow.State, BookingChooseTimeFlow.Msg, BookingChooseTimeFlow.Deps> {
            val state: BookingChooseTimeFlow.State = BookingChooseTimeFlow.State
            val flowArgs = deps.args
            // Arguments are positional, so their order must match the
            // BookingChooseTimeSelectionArgs constructor: shop, appointment list, then the two
            // flags.
            val selectionArgs = BookingChooseTimeSelectionArgs(
                flowArgs.shop,
                flowArgs.apptsInfo.map {
                    // Each flow appointment becomes a selection appointment with the same barber
                    // info and services. List order and size are kept, so three flow appointments
                    // give three selection appointments.
                    BookingChooseTimeSelectionArgs.ApptInfo(
                        barberInfo = it.barberInfo,
                        services = it.services,
                    )
                },
                flowArgs.showNextAvailableTimeAtStart,
                flowArgs.isReschedulingMode,
            )
            // The time selection screen becomes the root of this flow's navigation
            val screen = PermissionsFragmentScreen {
                // The fragment is built inside the lambda, so it is not created until the screen
                // itself is created.
                BookingChooseTimeSelectionFragment.newInstance(selectionArgs)
            }
            return state withEffect NavigationEffects.NewRoot(
                screen,
                DepsRouterAccessor
            )
        }

        private fun updateOf(
            msg: BookingChooseTimeFlow.Msg,
            state: BookingChooseTimeFlow.State,
        ): Upd<BookingChooseTimeFlow.State, BookingChooseTimeFlow.Msg, BookingChooseTimeFlow.Deps> {
            // The when is exhaustive over the selection outputs, and each branch yields exactly
            // one NotifyParent effect with the state unchanged. No output is dropped or merged.
            return when (msg) {
                is BookingChooseTimeFlow.Msg.TimeSelectionOutput -> when (val output = msg.output) {
                    is BookingChooseTimeSelection.Output.BackToPreviousScreen -> {
                        state withEffect BookingChooseTimeFlow.Effects.NotifyParent(BookingChooseTimeFlow.Output.BackToPreviousScreen)
                    }
                    is BookingChooseTimeSelection.Output.SingleAppointmentSelectionChanged -> {
                        // Deselection carries no data. TimeSelected copies barberSelectionInfo and
                        // dateTime, and WaitingListSelected copies barberSelectionInfo and only a
                        // date.
                        when (val msg = output as BookingChooseTimeSelection.Output.SingleAppointmentSelectionChanged) {
                            is BookingChooseTimeSelection.Output.SingleAppointmentSelectionChanged.TimeDeselected -> {
                                state withEffect BookingChooseTimeFlow.Effects.NotifyParent(BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeDeselected)
                            }
                            is BookingChooseTimeSelection.Output.SingleAppointmentSelectionChanged.TimeSelected -> {
                                state withEffect BookingChooseTimeFlow.Effects.NotifyParent(
                                    BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeSelected(
                                        barberSelectionInfo = msg.barberSelectionInfo,
                                        dateTime = msg.dateTime,
                                    )
                                )
                            }
                            is BookingChooseTimeSelection.Output.SingleAppointmentSelectionChanged.WaitingListSelected -> {
                                state withEffect BookingChooseTimeFlow.Effects.NotifyParent(
                                    BookingChooseTimeFlow.Output.SingleApptSelectionChanged.WaitingListSelected(
                                        barberSelectionInfo = msg.barberSelectionInfo,
                                        date = msg.date,
                                    )
                                )
                            }
                        }
                    }
                    is BookingChooseTimeSelection.Output.GroupAppointmentSelectionChanged -> {
                        // The group selection is forwarded as-is in newSelection.
                        state withEffect BookingChooseTimeFlow.Effects.NotifyParent(
                            BookingChooseTimeFlow.Output.GroupAppointmentSelectionChanged(
                                newSelection = output.newSelection,
                            )
                        )
                    }
                }
            }
        }
    }

    // Called by the child selection screen. Dispatching a message routes the output through
    // updateOf, the same path as every other update, rather than notifying the parent directly.
    override fun onSelectionOutput(output: BookingChooseTimeSelection.Output) {
        dispatch(BookingChooseTimeFlow.Msg.TimeSelectionOutput(output))
    }
}
