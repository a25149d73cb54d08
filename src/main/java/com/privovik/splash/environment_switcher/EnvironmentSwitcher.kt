/*
 * Lists the backend environments and handles two messages: back exits through the flow router, and
 * choosing an environment runs a side effect that tells the environment provider to switch and
 * then calls the cleaner. The state never changes, so each message only produces an effect.
 */
package com.privovik.splash.environment_switcher

import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import navigation.Router

/**
 * Lists the backend environments; choosing one stores it and cleans up after the old one (the app
 * restarts on the new one).
 */
object EnvironmentSwitcher {

    class Deps @Inject constructor(
        val environments: EnvironmentProvider,
        val cleaner: EnvironmentSwitcherCleaner,
        @FlowNavigation val router: Router,
    )

    data class State(val envs: List<Environment>)

    sealed class Msg {
        data object OnBackClicked : Msg()
        data class OnEnvSwitched(val name: String) : Msg()
    }

    object Effects {
        /**
         * Calls changeEnvironment before clean, so the cleaner runs only after the switch has been
         * requested.
         */
        data class SwitchEnvironment(val name: String) : Effekt<Deps, Msg> by Effekt.sideEffect({ deps ->
            deps.environments.changeEnvironment(name)
            deps.cleaner.clean()
        })
    }

    /**
     * Restoring keeps the saved list as it is and starts no effects.
     */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state)

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnBackClicked -> Upd(state, NavigationEffects.Exit<Deps, Msg> { router })
        is Msg.OnEnvSwitched -> Upd(state, Effects.SwitchEnvironment(msg.name))
    }
}
