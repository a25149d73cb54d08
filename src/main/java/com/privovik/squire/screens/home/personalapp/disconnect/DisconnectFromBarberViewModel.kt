/*
 * Runs DisconnectFromBarber's init and update over the injected deps. The second function returns
 * a given state unchanged with no effects, so nothing is reloaded then.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class DisconnectFromBarberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: DisconnectFromBarber.Deps,
) : EffektViewModel<DisconnectFromBarber.State, DisconnectFromBarber.Msg, DisconnectFromBarber.Deps>(
    DisconnectFromBarber.init(),
    { Upd(it, emptySet()) },
    DisconnectFromBarber::update,
    deps,
    savedStateHandle,
)
