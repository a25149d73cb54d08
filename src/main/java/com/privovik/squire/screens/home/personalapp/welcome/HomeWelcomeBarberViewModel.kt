package com.privovik.squire.screens.home.personalapp.welcome

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Effects
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Msg
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.Output
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.State
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.State.ConnectionState
import javax.inject.Inject

/**
 * The clipboard is checked each time the screen resumes; a barber found there can be connected,
 * else the customer searches for theirs.
 */
class HomeWelcomeBarberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeWelcomeBarber.Deps,
) : EffektViewModel<State, Msg, HomeWelcomeBarber.Deps>(
    Upd(State(ConnectionState.Loading), emptySet()),
    { Upd(it, emptySet()) },
    { msg, state ->
        when (msg) {
            is Msg.ScreenResumed -> Upd(State(ConnectionState.Loading), Effects.CheckBarberInfoInClipboard(emulateSearching = false))
            is Msg.ClipboardCheckResult -> Upd(
                State(
                    when (val result = msg.result) {
                        is Try.Success -> ConnectionState.ReadyToConnect(result.value)
                        is Try.Failure -> ConnectionState.BarberNotFound
                    }
                ),
                Effects.NotifyParent(Output.Loaded),
            )
            is Msg.ConnectToMyBarber -> when (val connection = state.connectionState) {
                is ConnectionState.ReadyToConnect -> Upd(state, Effects.NotifyParent(Output.ConnectToMyBarber(connection.personalAppConfig)))
                // With no barber link the customer searches for their barber.
                is ConnectionState.BarberNotFound -> Upd(state, NavigationEffects.NavigateTo(Screens.PersonalApp.searchForProfessional(), false) { router })
                is ConnectionState.Loading -> Upd(state, emptySet())
            }
        }
    },
    deps,
    savedStateHandle,
)
