/*
 * Drives the personal app's home feature. The initial update is already load applied to the state
 * built from the current personal app, so the config load starts as soon as the view model exists.
 * A successful load stores the config and emits two parent notifications: one saying the info
 * loaded and one with whether the config is full and not flagged. A failure only clears loading
 * and passes the error up, keeping the previous config. Clicks become parent outputs, and booking
 * needs a full config.
 */
package com.privovik.squire.screens.home.personalapp.barber

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber.Effects
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber.Msg
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber.Output
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber.State
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber.isFullAndNotFlagged
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import javax.inject.Inject

/**
 * Starts from the stored barber and shop ids and loads their full config; the parent is told once
 * it is loaded, and whether the screen's actions may show.
 */
class HomeBarberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeBarber.Deps,
) : EffektViewModel<State, Msg, HomeBarber.Deps>(
    load(State(config = deps.currentPersonalApp.current() ?: PersonalAppConfig.SimplePersonalAppConfig("", ""))),
    ::load,
    { msg, state ->
        when (msg) {
            is Msg.InputReceived -> when (msg.input) {
                // A reload request from the parent repeats load, so SubscribeToInputs is emitted
                // again alongside the new config load.
                HomeBarber.Input.LoadBarberInfo -> load(state)
            }
            is Msg.StartUpConfigLoaded -> when (val config = msg.config) {
                is Try.Success -> Upd(
                    state.copy(isLoading = false, config = config.value),
                    setOf(
                        Effects.NotifyParent(Output.LoadedBarberInfo),
                        Effects.NotifyParent(Output.CanShowUpActions(config.value.isFullAndNotFlagged())),
                    ),
                )
                is Try.Failure -> Upd(state.copy(isLoading = false), Effects.NotifyParent(Output.LoadFailed(config.error)))
            }
            is Msg.AppointmentClicked -> Upd(state, Effects.NotifyParent(Output.OpenBookingInfo(msg.customerBooking)))
            is Msg.MoreAppointmentsClicked -> Upd(state, Effects.NotifyParent(Output.ViewAppointments(state.customerBookingSummary)))
            is Msg.BookNewAppointmentClicked -> when (val config = state.config) {
                is PersonalAppConfig.FullPersonalAppConfig -> Upd(state, Effects.NotifyParent(Output.BookShopAndBarber(config.shop, config.barber)))
                else -> Upd(state, emptySet())
            }
            is Msg.ContinueOnGooglePlayClicked, is Msg.VideoItemWasScrolledDown -> Upd(state, emptySet())
        }
    },
    deps,
    savedStateHandle,
)

/**
 * Marks loading and starts the config load for the ids of the config already in state. The same
 * function is also passed as the second constructor argument.
 */
private fun load(state: State) = Upd(
    state.copy(isLoading = true),
    setOf(Effects.SubscribeToInputs, Effects.LoadStartUpConfig(state.config.barberId, state.config.shopId)),
)
