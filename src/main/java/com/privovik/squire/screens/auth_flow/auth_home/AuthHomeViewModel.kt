/*
 * Keeps the auth home state, with update in the companion object mapping each message and state to
 * a new state plus effects. Sign in and sign up only tell the parent. Google sign-in runs as a
 * chain: the tap starts the Google flow, and its activity result gives an id token. The token
 * sign-in then either reports a disabled account, or stores the session and loads the customer's
 * state, and that load is reported as SignedInWithGoogle. isProcessing is set when the chain
 * starts and cleared at each of its ends, success or error.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.data.features.customers.api.toMigrationCustomer
import javax.inject.Inject

/**
 * The start of the auth flow: sign in, sign up, or sign in with Google here. Google's result comes
 * back as an activity result; its id token signs the customer in.
 */
class AuthHomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AuthHome.Deps
) : EffektViewModel<AuthHome.State, AuthHome.Msg, AuthHome.Deps>(
    initialUpd(deps),
    { state -> Upd(state.copy(isProcessing = false), AuthHome.Effects.SubscribeToActivityResult) },
    ::update,
    deps,
    savedStateHandle
) {

    companion object {
        /**
         * Both flags are read from the config only here, so they hold for the life of this state.
         * The first effect subscribes to activity results, as the lambda after initialUpd does
         * again while clearing isProcessing.
         */
        fun initialUpd(deps: AuthHome.Deps): Upd<AuthHome.State, AuthHome.Msg, AuthHome.Deps> = Upd(
            AuthHome.State(
                allowAccountRestoration = FeatureConfig.restoreAccount.isEnabled(deps.configProvider),
                shouldShowGooglePlay = FeatureConfig.googleSignIn.isEnabled(deps.configProvider),
            ),
            AuthHome.Effects.SubscribeToActivityResult,
        )

        /**
         * Shared by every failure: the spinner goes off and the error is shown as an alert through
         * the alertShowerInputs and errorDelegate the lambda names.
         */
        private fun showError(state: AuthHome.State, error: Throwable): Upd<AuthHome.State, AuthHome.Msg, AuthHome.Deps> =
            Upd(state.copy(isProcessing = false), AlertEffects.ShowError<AuthHome.Deps, AuthHome.Msg>(error) { alertShowerInputs to errorDelegate })

        /**
         * A Google tap while isProcessing is set is dropped, so a running chain is not started
         * twice. A Google result with no id token just clears the spinner, with no error shown.
         */
        fun update(msg: AuthHome.Msg, state: AuthHome.State): Upd<AuthHome.State, AuthHome.Msg, AuthHome.Deps> = when (msg) {
            is AuthHome.Msg.ViewClicked.SignIn -> Upd(state, AuthHome.Effects.NotifyParent(AuthHome.Output.SignInClicked))
            is AuthHome.Msg.ViewClicked.SignUp -> Upd(state, AuthHome.Effects.NotifyParent(AuthHome.Output.SignUpClicked))
            is AuthHome.Msg.ViewClicked.SignInWithGoogle ->
                if (state.isProcessing) Upd(state)
                else Upd(state.copy(isProcessing = true), AuthHome.Effects.StartSignInWithGoogle)
            is AuthHome.Msg.Close -> Upd(state, NavigationEffects.Exit<AuthHome.Deps, AuthHome.Msg> { router })
            is AuthHome.Msg.GoogleSignInActivityResult -> when (val result = msg.result) {
                is Try.Success -> result.value?.idToken
                    ?.let { Upd(state.copy(isProcessing = true), AuthHome.Effects.SignInWithGoogleIdToken(it, state.allowAccountRestoration)) }
                    ?: Upd(state.copy(isProcessing = false))
                is Try.Failure -> showError(state, result.error)
            }
            is AuthHome.Msg.SignInWithGoogleIdTokenResult -> when (val result = msg.result) {
                is Try.Success -> {
                    val info = result.value
                    val disabledAt = info.user.disabledAt
                    // A disabled account stops here only when restoration is off. For example,
                    // disabledAt set and allowAccountRestoration false tells the parent
                    // AccountIsDisabled, while with restoration on the account signs in like any
                    // other. On that path isProcessing stays set until CustomerStateResult.
                    if (disabledAt != null && !state.allowAccountRestoration) {
                        Upd(
                            state.copy(isProcessing = false),
                            AuthHome.Effects.NotifyParent(AuthHome.Output.AccountIsDisabled(DisabledCustomer(info.user.customer, disabledAt)))
                        )
                    } else {
                        // The session is stored first, so loading the customer's state is an authorized call.
                        Upd(
                            state,
                            setOf<Effekt<AuthHome.Deps, AuthHome.Msg>>(
                                AuthHome.Effects.SendSignedInInfoToAuthManager(info.token, toMigrationCustomer(info.user.customer), ""),
                                AuthHome.Effects.LoadCustomerState(info),
                            )
                        )
                    }
                }
                is Try.Failure -> showError(state, result.error)
            }
            is AuthHome.Msg.CustomerStateResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(isProcessing = false),
                    AuthHome.Effects.NotifyParent(AuthHome.Output.SignedInWithGoogle(result.value))
                )
                is Try.Failure -> showError(state, result.error)
            }
        }
    }
}
