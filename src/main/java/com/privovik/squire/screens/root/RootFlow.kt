package com.privovik.squire.screens.root

import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.splash.SplashInput
import com.privovik.squire.screens.splash.SplashInputs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object RootFlow {
    class Deps(
        val authManager: AuthManager,
        val auth401Notifier: Flow<Boolean>,
        val homeMainFlowInputs: HomeMainFlow.Inputs,
        val splashInputs: SplashInputs
    )

    /**
     * Messages the root flow reacts to.
     */
    sealed class Msg {
        class AuthStateChanged(val authState: AuthState): Msg()
        sealed class HttpError: Msg() {
            object AuthHttp401Error: HttpError()
        }
    }

    object Effects {
        /**
         * Each AuthState from the manager is wrapped one-to-one in AuthStateChanged, keeping its
         * order.
         */
        fun subscribeToAuthState(deps: Deps): Flow<Msg> = deps.authManager
            .authState()
            .map { Msg.AuthStateChanged(it) }
        /**
         * Every value from the notifier becomes the same 401 message, so a false value still
         * triggers it; only the arrival of an emission matters.
         */
        fun subscribeToAuthHttp401Errors(deps: Deps): Flow<Msg> = deps.auth401Notifier
            .map { Msg.HttpError.AuthHttp401Error }

        /**
         * Suspends until the shared inputs accept the value, so a slow consumer can hold up the
         * caller.
         */
        suspend fun sendHomeMainFlowInput(
            deps: Deps,
            input: HomeMainFlow.Input
        ) = deps.homeMainFlowInputs.emit(input)
        suspend fun sendSplashInput(
            deps: Deps,
            input: SplashInput
        ) = deps.splashInputs.emit(input)
        suspend fun sendAuthManagerSignOut(deps: Deps) = deps.authManager.signOut()
        /**
         * Sign-out that stays on the device, distinct from signOut.
         */
        suspend fun sendAuthManagerSignOutLocally(deps: Deps) = deps.authManager.signOutLocally()
        suspend fun sendAuthManagerUpdateReservationCode(deps: Deps, code: String) = deps
            .authManager
            .updateReservationCode(code)
    }
}
