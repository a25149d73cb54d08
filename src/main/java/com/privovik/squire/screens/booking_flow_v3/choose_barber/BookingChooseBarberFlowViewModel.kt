/*
 * Hosts the barber step with one starting effect, which sets the selection screen as the root of
 * its router; after that it only routes messages. When the flow args are present, the screen gets
 * content args built from the shop and the forbid flag; otherwise it gets WaitingForArgs.
 * Selection outputs map one to one onto this flow's outputs and go to the booking flow. The unlock
 * screen's UnlockBarber becomes an OnBarberUnlocked input for the selection, carrying only the
 * barber's id. The state carries nothing, and restore keeps it without starting any effect, so the
 * root is not set a second time.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.android.screens.FragmentArgsFactory
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.Output
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow.State
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.data.BookingChooseBarberSelectionArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock
import javax.inject.Inject
import navigation.PermissionsFragmentScreen

/**
 * Hosts the barber step: both children report here. A selection goes up to the booking flow as
 * this flow's output; an unlocked barber goes back down to the selection, which then selects it.
 */
class BookingChooseBarberFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    // The selection is the flow's root, with the shop this flow was given.
    Upd(State, NavigationEffects.NewRoot<Deps, Msg>(PermissionsFragmentScreen(fragmentCreator = FragmentArgsFactory(
        deps.args.argsOrNull()?.let { OptionalArgs.Content(BookingChooseBarberSelectionArgs(it.shop, it.forbidAnyProfessional)) }
            ?: OptionalArgs.WaitingForArgs, 4))) { router }),
    { Upd(it) },
    { msg: Msg, state: State ->
        when (msg) {
            is Msg.OnBarberSelectionOutput -> Upd(
                state,
                Effects.NotifyParent(
                    when (val output = msg.output) {
                        is BookingChooseBarberSelection.Output.OnBarberItemSelected -> Output.OnBarberItemSelected(output.barber)
                        is BookingChooseBarberSelection.Output.OnBarberAnySelected -> Output.OnBarberAnySelected
                        is BookingChooseBarberSelection.Output.BackToPreviousScreen -> Output.BackToPreviousScreen
                    }
                )
            )
            is Msg.OnBarberUnlockedOutput -> when (val output = msg.output) {
                is BookingChooseBarberUnlock.Output.UnlockBarber -> Upd(
                    state,
                    Effects.SendSelectionInput(BookingChooseBarberSelection.Input.OnBarberUnlocked(output.barber.id))
                )
            }
        }
    },
    deps,
    savedStateHandle
), BookingChooseBarberSelection.ParentListener, BookingChooseBarberUnlock.ParentListener {

    // Both callbacks only dispatch. The update's when blocks are used as values, so a new
    // selection or unlock output type has to be mapped there before the code compiles.
    override fun onOutput(output: BookingChooseBarberSelection.Output) = dispatch(Msg.OnBarberSelectionOutput(output))

    // An unlock is never sent up to the booking flow; it only reaches the selection through its
    // input flow.
    override fun onOutput(output: BookingChooseBarberUnlock.Output) = dispatch(Msg.OnBarberUnlockedOutput(output))
}
