/*
 * Runs the professional details screen as an update loop that maps each message and the current
 * state to a new state plus a set of effects. It starts loading with no config and asks for the
 * barber info. A failed load shows the error and exits, the back message exits, and connect passes
 * the loaded config to the parent as an output. Connect relies on the config having arrived first.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Deps
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Effects
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Msg
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Output
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.State
import logging.BookingLogger
import javax.inject.Inject

class SearchProfessionalDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    withEffect(
        State(
            isLoading = true,
            barberConfig = null
        ),
        Effects.LoadBarberInfo
    ),

    // Restored without a loaded config: load the barber info again
    { state: State ->
        if (state.barberConfig == null) {
            // This repeats the initial state and load effect, so a null config always leads to a
            // new load request. A state that already has a config is kept with no effects.
            withEffect(
                State(
                    isLoading = true,
                    barberConfig = null
                ),
                Effects.LoadBarberInfo
            )
        } else {
            Upd(state, emptySet())
        }
    },

    { msg: Msg, state: State ->
        val barberConfig = state.barberConfig
        // When loading fails, loading ends but the config already in state is kept. The error
        // alert and the exit are returned together in one unordered set.
        when (msg) {
            is Msg.OnBarberInfoLoaded -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    State(
                        isLoading = false,
                        barberConfig = result.value
                    ),
                    emptySet()
                )
                is Try.Failure -> Upd(
                    State(
                        isLoading = false,
                        barberConfig = barberConfig
                    ),
                    setOf(
                        AlertEffects.ShowError(
                            error = result.error,
                            provider = { alertShowerInputs to errorDelegate },
                        ),
                        NavigationEffects.Exit { router },
                    )
                )
            }
            is Msg.UserActionMsg -> when (msg) {
                is Msg.OnBackClicked -> withEffect(state, NavigationEffects.Exit { router })

                is Msg.OnConnectClicked -> barberConfig?.let {
                    withEffect(state, Effects.NotifyParent(Output.ConnectToProfessional(it)))
                } ?: run {
                    // Connecting without a config is treated as a broken invariant. It is logged,
                    // and the state is returned unchanged with no effects, so nothing reaches the
                    // parent.
                    BookingLogger.logError(AssertionException("Barber config can not be null when connect button is clicked."))
                    Upd(state, emptySet())
                }
            }
        }
    },

    deps,
    savedStateHandle
)
