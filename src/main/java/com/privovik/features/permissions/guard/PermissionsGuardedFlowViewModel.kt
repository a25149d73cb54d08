/*
 * A view model for a state machine that keeps a screen behind a permission check. Each message is
 * reduced against the current state into a new state plus effects, starting from Idle with no
 * effects. Asking from Idle moves to PermissionsRequest and opens the permissions screen. When
 * that screen reports Finish through onOutput, the state becomes PermissionsRequestScreenClosed
 * and a check is requested. A later grant from Idle, PermissionsRequest or
 * PermissionsRequestScreenClosed moves to Content and opens the guarded screen.
 */
package com.privovik.features.permissions.guard

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import javax.inject.Inject

class PermissionsGuardedFlowViewModel @Inject constructor(
        deps: PermissionsGuardedFlow.Deps
) : EffektViewModel<PermissionsGuardedFlow.State, PermissionsGuardedFlow.Msg, PermissionsGuardedFlow.Deps>(
        Upd<PermissionsGuardedFlow.State, PermissionsGuardedFlow.Msg, PermissionsGuardedFlow.Deps>(PermissionsGuardedFlow.State.Idle, emptySet()),
        update = { msg, state ->
            when (msg) {
                is PermissionsGuardedFlow.Msg.AskPermissions -> {
                    // The effect depends only on the current state, so the same AskPermissions
                    // message can open the permissions screen, do nothing, or close with an error.
                    when (state) {
                        PermissionsGuardedFlow.State.Idle -> withEffect(
                                state = PermissionsGuardedFlow.State.PermissionsRequest,
                                PermissionsGuardedFlow.Effects.OpenPermissions
                        )

                        // While a request is already pending, a repeated ask returns the state
                        // unchanged with no effects, so the permissions screen is not opened a
                        // second time.
                        PermissionsGuardedFlow.State.PermissionsRequest -> Upd(state, emptySet())
                        // user closes permission request screen and then requests permissions again
                        PermissionsGuardedFlow.State.PermissionsRequestScreenClosed -> withEffect(
                                state = state,
                                PermissionsGuardedFlow.Effects.CloseScreenAndShowNoPermissionError
                        )

                        // Asking again after Content has been reached gets the same
                        // error-and-close effect as asking after the request screen was closed.
                        PermissionsGuardedFlow.State.Content -> withEffect(
                                state = state,
                                PermissionsGuardedFlow.Effects.CloseScreenAndShowNoPermissionError
                        )
                    }
                }

                is PermissionsGuardedFlow.Msg.PermissionsCheck -> withEffect(
                        state = state,
                        PermissionsGuardedFlow.Effects.CheckPermissions
                )

                is PermissionsGuardedFlow.Msg.PermissionsOutput -> when (msg.output) {
                    is Permissions.Output.Finish -> withEffect(
                            state = PermissionsGuardedFlow.State.PermissionsRequestScreenClosed,
                            PermissionsGuardedFlow.Effects.CheckPermissions
                    )
                }

                is PermissionsGuardedFlow.Msg.PermissionsGranted -> when {
                    // A grant that arrives while still Idle goes straight to Content without the
                    // permissions screen ever being opened.
                    state is PermissionsGuardedFlow.State.PermissionsRequest || state is PermissionsGuardedFlow.State.Idle -> withEffect(
                            state = PermissionsGuardedFlow.State.Content,
                            PermissionsGuardedFlow.Effects.OpenGuardedScreen
                    )

                    // The else branch below covers Content, so a repeated grant keeps the state
                    // and does not open the guarded screen twice.
                    state is PermissionsGuardedFlow.State.PermissionsRequestScreenClosed -> withEffect(
                            state = PermissionsGuardedFlow.State.Content,
                            PermissionsGuardedFlow.Effects.OpenGuardedScreen
                    )

                    else -> Upd(state, emptySet())
                }
            }
        },
        deps = deps
), Permissions.PermissionsListener {

    // Callback from the permissions screen; its output is wrapped as a PermissionsOutput message
    // and passed to dispatch.
    override fun onOutput(output: Permissions.Output) {
        dispatch(PermissionsGuardedFlow.Msg.PermissionsOutput(output))
    }
}
