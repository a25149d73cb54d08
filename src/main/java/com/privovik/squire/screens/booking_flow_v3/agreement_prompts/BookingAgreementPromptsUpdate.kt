/*
 * Update function of the agreement-prompts screen: for each message and state it returns the next
 * state plus effects. Agree and skip act only on the prompt at currentIndex; they record its
 * outcome, advance the index and set blockUserActions, so later taps are ignored. A
 * switch-animation-finished message then clears the flag while prompts remain pending. Closing the
 * dialog always exits through RouterSelector and tells the parent either that prompts are pending
 * or what the final prompt states are.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Deps
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Effects
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Msg
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.Output
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts.State
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import kotlin.math.min

internal class BookingAgreementPromptsUpdate : (Msg, State) ->
    Upd<State, Msg, Deps> {
    override fun invoke(
        msg: Msg,
        state: State
    ): Upd<State, Msg, Deps> = state.run {
        val result = promptStates
        // Read once from the incoming state, this value decides both what the parent is told on
        // close and whether input is re-enabled.
        val hasPendingPromt = hasPendingPrompts

        when (msg) {
            is Msg.OnPromptAgreed -> {
                // Precondition: promptStates is non-empty and currentIndex is in range, otherwise
                // this lookup throws.
                val currentPrompt = promptStates[currentIndex]

                when {
                    // Taps that arrive while actions are blocked, such as during the item switch
                    // animation, are dropped without changing state.
                    blockUserActions -> {
                        Upd(state, emptySet())
                    }
                    // A click from a prompt view that is no longer current is ignored, so only the
                    // prompt being shown can be answered.
                    msg.prompt != currentPrompt.prompt -> {
                        Upd(state, emptySet())
                    }
                    else -> {
                        // The index advance is clamped: with 3 prompts and currentIndex 2, min(3,
                        // 2) keeps it at 2, so the last prompt stays current after it is answered.
                        Upd(
                            state.copy(
                                promptStates = BookingAgreementPrompts.replacePromptState(
                                    promptStates,
                                    AgreementPromptState.Approved(
                                        prompt = currentPrompt.prompt
                                    )
                                ),
                                currentIndex = min(currentIndex + 1, promptStates.size - 1),
                                blockUserActions = true
                            ),
                            emptySet()
                        )
                    }
                }
            }
            is Msg.OnPromptSkipped -> {
                val currentPrompt = promptStates[currentIndex]
                val prompt = currentPrompt.prompt

                when {
                    blockUserActions -> {
                        Upd(state, emptySet())
                    }
                    msg.prompt != currentPrompt.prompt -> {
                        Upd(state, emptySet())
                    }
                    // Required prompts cannot be skipped, so the skip message leaves the state
                    // unchanged.
                    prompt.isRequired -> {
                        Upd(state, emptySet())
                    }
                    else -> {
                        Upd(
                            state.copy(
                                promptStates = BookingAgreementPrompts.replacePromptState(
                                    promptStates,
                                    AgreementPromptState.Skipped(
                                        prompt = prompt
                                    )
                                ),
                                currentIndex = min(currentIndex + 1, promptStates.size - 1),
                                blockUserActions = true
                            ),
                            emptySet()
                        )
                    }
                }
            }
            is Msg.OnDialogClosed -> {
                // Exit is always added first, and the set is mutable so the branch below can
                // append exactly one NotifyParent effect.
                Upd(
                    state,
                    mutableSetOf<Effekt<Deps, Msg>>(NavigationEffects.Exit(RouterSelector)).apply {
                        // With prompts still pending, the parent receives only
                        // ClosedWithPendingPrompts; otherwise it receives the whole promptStates
                        // list as the approval result.
                        if (hasPendingPromt) {
                            add(
                                Effects.NotifyParent(
                                    Output.ClosedWithPendingPrompts
                                )
                            )
                        } else {
                            add(
                                Effects.NotifyParent(
                                    Output.ApproveResult(
                                        result = promptStates
                                    )
                                )
                            )
                        }
                    }
                )
            }
            is Msg.CurrentItemSwitchAnimationFinished -> {
                // After the switch animation, input is re-enabled only while prompts remain
                // pending; once none remain, actions stay blocked so the finished list cannot
                // change.
                when {
                    hasPendingPromt -> {
                        Upd(
                            state.copy(
                                blockUserActions = false
                            ),
                            emptySet()
                        )
                    }
                    else -> {
                        Upd(
                            state.copy(
                                blockUserActions = true
                            ),
                            emptySet()
                        )
                    }
                }
            }
        }
    }
}
