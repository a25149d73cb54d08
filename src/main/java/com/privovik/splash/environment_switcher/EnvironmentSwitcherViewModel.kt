/*
 * Holds the environment switcher's state. It starts from the environment list in deps and hands
 * restoring and every message to EnvironmentSwitcher's restore and update functions, with the
 * saved state handle keeping state across process recreation.
 */
package com.privovik.splash.environment_switcher

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.Deps
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.Msg
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.State
import javax.inject.Inject

class EnvironmentSwitcherViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) : EffektViewModel<State, Msg, Deps>(
    init = Upd(State(deps.environments.envs)),
    restore = EnvironmentSwitcher::restore,
    update = EnvironmentSwitcher::update,
    deps = deps,
    savedStateHandle = savedStateHandle
)
