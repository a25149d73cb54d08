/*
 * Decides how the one-time-code screen reacts to each message, given its current processing state.
 * Send and verify requests move the state into an in-progress value and emit the matching effect.
 * Their result messages take effect only when the state still shows that request in flight;
 * otherwise they are dropped. While a check is running or has passed, back, resend and verify
 * requests change nothing. Every update then appends a NotifyParent IsProcessing effect derived
 * from the resulting state.
 */
package com.privovik.squire.screens.otp.common

import com.privovik.alerts.AlertEffects
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.squire.screens.otp.common.OtpCommon.Deps
import com.privovik.squire.screens.otp.common.OtpCommon.Effects
import com.privovik.squire.screens.otp.common.OtpCommon.Msg
import com.privovik.squire.screens.otp.common.OtpCommon.Output.ChangeConfirmed
import com.privovik.squire.screens.otp.common.OtpCommon.Output.ChangeDeclined
import com.privovik.squire.screens.otp.common.OtpCommon.Output.IsProcessing
import com.privovik.squire.screens.otp.common.OtpCommon.State
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Idle
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.InitialSentInProgress
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Invalid
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Processing
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Resent
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.ResentInProgress
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Valid

class OtpCommonUpdate : (Msg, State) -> Upd<State, Msg, Deps> {
    override fun invoke(msg: Msg, state: State): Upd<State, Msg, Deps> {
        val changeToConfirm = state.changeToConfirm
        val processingState = state.processingState
        // The branch result goes into upd so that the IsProcessing notice below is added once, for
        // every branch.
        val upd: Upd<State, Msg, Deps> = when (msg) {
            is Msg.OnBackClicked -> when (processingState) {
                // In any state before or after a failed check, back reports ChangeDeclined to the
                // parent and leaves the state unchanged.
                InitialSentInProgress,
                Idle,
                Resent,
                ResentInProgress,
                Invalid -> state.withEffect(
                    Effects.NotifyParent(ChangeDeclined(changeToConfirm))
                )
                // Back is ignored while verification is pending or after it passed, so no decline
                // follows a confirmation.
                Valid,
                Processing -> Upd(state, emptySet())
            }

            is Msg.SendCode -> when (processingState) {
                // A resend from InitialSentInProgress also becomes ResentInProgress, so a later
                // SendCodeResult is handled under the ResentInProgress branch.
                InitialSentInProgress,
                Idle,
                Resent,
                ResentInProgress,
                Invalid -> state.copy(
                    processingState = ResentInProgress
                ).withEffect(Effects.SendCode)
                Valid,
                Processing -> Upd(state, emptySet())
            }

            is Msg.SendCodeResult -> when (processingState) {
                // Success goes to Idle with no effects; failure also goes to Idle but shows an
                // error alert built from the failure's error.
                InitialSentInProgress -> when (val result = msg.result) {
                    is Try.Success -> Upd(state.copy(processingState = Idle), emptySet())
                    is Try.Failure -> state.copy(processingState = Idle)
                        .withEffect(AlertEffects.ShowError(result.error) { presenter to resources })
                }
                // Success lands on Resent; failure drops back to Idle with the same alert, which
                // lets the user send again.
                ResentInProgress -> when (val result = msg.result) {
                    is Try.Success -> Upd(state.copy(processingState = Resent), emptySet())
                    is Try.Failure -> state.copy(processingState = Idle)
                        .withEffect(AlertEffects.ShowError(result.error) { presenter to resources })
                }
                else -> Upd(state, emptySet())
            }

            is Msg.VerifyCode -> when (processingState) {
                // Verification can start from any state except Valid or Processing; a second
                // VerifyCode while Processing is dropped.
                InitialSentInProgress,
                Idle,
                Resent,
                ResentInProgress,
                Invalid -> state.copy(
                    processingState = Processing
                ).withEffect(Effects.VerifyCode(msg.code))
                Valid,
                Processing -> Upd(state, emptySet())
            }

            is Msg.VerifyCodeResult -> when (processingState) {
                // Only a result that arrives while Processing counts. Success becomes Valid and
                // tells the parent the change is confirmed. Failure becomes Invalid, with no
                // alert.
                Processing -> when (msg.result) {
                    is Try.Success -> state.copy(processingState = Valid)
                        .withEffect(Effects.NotifyParent(ChangeConfirmed(changeToConfirm), 1000L))
                    is Try.Failure -> Upd(state.copy(processingState = Invalid), emptySet())
                }
                else -> Upd(state, emptySet())
            }
        }
        // Valid counts as processing, so the flag stays true after a successful check. For
        // example, ResentInProgress maps to true and Resent maps to false.
        val isProcessing = when (upd.state.processingState) {
            Valid,
            Processing,
            ResentInProgress -> true
            InitialSentInProgress,
            Idle,
            Resent,
            Invalid -> false
        }
        // This notice is also sent for ignored messages, so the parent receives the current flag
        // after every message.
        return upd.withEffects(setOf(Effects.NotifyParent(IsProcessing(isProcessing))))
    }
}
