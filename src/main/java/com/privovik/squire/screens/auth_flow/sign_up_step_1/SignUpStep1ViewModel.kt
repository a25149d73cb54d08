package com.privovik.squire.screens.auth_flow.sign_up_step_1

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.auth.password_requirements.SpecialPasswordRequirement
import com.privovik.common.auth.password_requirements.UpperCasePasswordRequirement
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.isEmailCorrect
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import javax.inject.Inject

/**
 * First step of creating an account: a valid email and a password that meets every requirement. Continue
 * hands both to the parent, which opens the second step.
 */
class SignUpStep1ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: SignUpStep1.Deps
) : EffektViewModel<SignUpStep1.State, SignUpStep1.Msg, SignUpStep1.Deps>(
    Upd(SignUpStep1.State(listOf(UpperCasePasswordRequirement(), SpecialPasswordRequirement()))),
    { state -> Upd(state) },
    { msg, state ->
        when (msg) {
            is SignUpStep1.Msg.SetEmail -> Upd(state.copy(email = msg.email))
            is SignUpStep1.Msg.SetPassword -> Upd(state.copy(password = msg.password))
            is SignUpStep1.Msg.Continue ->
                if (!state.email.trim().isEmailCorrect() || state.password.isEmpty() || state.unmetRequirements.isNotEmpty()) Upd(state)
                else state withEffect SignUpStep1.Effects.NotifyParent(SignUpStep1.Output.ContinueClicked(state.email.trim(), state.password))
            is SignUpStep1.Msg.Close -> state withEffect NavigationEffects.Exit(SignUpStep1Update1)
        }
    },
    deps,
    savedStateHandle
)
