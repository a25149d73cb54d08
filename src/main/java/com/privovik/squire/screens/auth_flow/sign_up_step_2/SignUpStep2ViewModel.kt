/*
 * Runs the second sign-up step as a message-update loop that maps each Msg and the current State
 * to a new State plus a set of effects. It starts from the email and password carried over from
 * step one. Name and phone edits only copy state. Continue marks a request in flight and emits a
 * SignUp effect. SignUpResult either notifies the parent and passes the created customer on for
 * KYC, or clears the in-flight flag and shows an error.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.data.features.customers.api.toMigrationCustomer
import javax.inject.Inject

class SignUpStep2ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SignUpStep2.Deps
) : EffektViewModel<SignUpStep2.State, SignUpStep2.Msg, SignUpStep2.Deps>(
    Upd(SignUpStep2.State(deps.signUpStep2Args.signUpStep1Info), emptySet()),
    { state -> Upd(state, emptySet()) },
    { msg, state ->
        when (msg) {
            is SignUpStep2.Msg.Close ->
                state withEffect NavigationEffects.Exit { router }

            is SignUpStep2.Msg.SetFirstName -> Upd(state.run {
                copy(firstName = msg.firstName)
            }, emptySet())

            is SignUpStep2.Msg.SetLastName -> Upd(state.run {
                copy(lastName = msg.lastName)
            }, emptySet())

            is SignUpStep2.Msg.SetPhone -> Upd(state.run {
                copy(
                    fullPhoneNumber = msg.phone,
                    phoneCountryCode = msg.countryCode
                )
            }, emptySet())

            is SignUpStep2.Msg.Continue ->
                if (state.processingContinue) Upd(state, emptySet())
                else state.run {
                    // The processingContinue flag blocks duplicate submits: while it is true,
                    // Continue returns the state unchanged with no effect, and only a failed
                    // result sets it back to false.
                    copy(processingContinue = true)
                }.let { newState ->
                    newState withEffect SignUpStep2.Effects.SignUp(newState)
                }

            is SignUpStep2.Msg.SignUpResult ->
                when (val result = msg.result) {
                    is Try.Success -> result.value.run {
                        // On success the state is kept as is, so processingContinue stays true and
                        // any further Continue is ignored while both effects are emitted together.
                        Upd(
                            state, setOf(
                                SignUpStep2.Effects.NotifyParent(
                                    SignUpStep2.Output.AccountCreated(user.customer)
                                ),
                                SignUpStep2.Effects.SendAuthManagerOnKyc(
                                    reservationCode = "",
                                    user = toMigrationCustomer(user.customer)
                                )
                            )
                        )
                    }
                    is Try.Failure -> state.copy(processingContinue = false) withEffect AlertEffects.ShowError(
                        result.error,
                        provider = DepsToAlertPair
                    )
                }
        }
    },
    deps,
    savedStateHandle
)
