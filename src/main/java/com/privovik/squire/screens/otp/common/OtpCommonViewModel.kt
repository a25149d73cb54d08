/*
 * Creates the one-time-code view model from its args. The starting state and effects come from
 * OtpCommonArgs, messages go through OtpCommonUpdate, and SavedStateHandle is handed to the base
 * class. The lambda argument maps a state to an effect-free Upd with in-flight values reset.
 */
package com.privovik.squire.screens.otp.common

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Idle
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.InitialSentInProgress
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState.Processing
import com.privovik.squire.screens.otp.common.data.OtpCommonArgs
import javax.inject.Inject

class OtpCommonViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: OtpCommon.Deps
) : EffektViewModel<OtpCommon.State, OtpCommon.Msg, OtpCommon.Deps>(
    Upd(initialState(deps.args), initialEffects(deps.args)),
    {
        // Initial send and verification in flight fall back to Idle
        val processingState = when (it.processingState) {
            // ResentInProgress is kept unchanged; only these two values are reset, and no request
            // is emitted again.
            InitialSentInProgress,
            Processing -> Idle
            else -> it.processingState
        }
        Upd(it.copy(processingState = processingState), emptySet())
    },
    OtpCommonUpdate(),
    deps,
    savedStateHandle,
) {

    private companion object {
        /**
         * When sendCodeInInit is true, the state starts as InitialSentInProgress, so the first
         * SendCodeResult is handled as the initial send.
         */
        private fun initialState(args: OtpCommonArgs): OtpCommon.State = OtpCommon.State(
            changeToConfirm = args.changeToConfirm,
            processingState = if (args.sendCodeInInit) InitialSentInProgress else Idle,
        )

        /**
         * Matches initialState: SendCode is emitted only when the state shows an initial send in
         * progress.
         */
        private fun initialEffects(args: OtpCommonArgs): Set<OtpCommon.Effects> = when (args.sendCodeInInit) {
            true -> setOf(OtpCommon.Effects.SendCode)
            false -> setOf()
        }
    }
}
