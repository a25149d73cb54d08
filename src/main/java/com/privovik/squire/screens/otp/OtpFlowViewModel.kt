/*
 * View model that runs OtpFlow.init and OtpFlow::update with the injected deps and saved state.
 * The second constructor argument returns the state unchanged with no effects. As the
 * ParentListener, it turns each OtpCommon.Output into a HandleOtpOutput message.
 */
package com.privovik.squire.screens.otp

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.otp.common.OtpCommon
import javax.inject.Inject

internal class OtpFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: OtpFlow.Deps
) :
    EffektViewModel<OtpFlow.State, OtpFlow.Msg, OtpFlow.Deps>(
        init = OtpFlow.init(deps),
        { state -> Upd(state, emptySet()) },
        update = OtpFlow::update,
        deps = deps,
        savedStateHandle = savedStateHandle
    ),
    OtpCommon.ParentListener {

    // Outputs go through the same update path as every other message.
    override fun onOutput(output: OtpCommon.Output) {
        dispatch(OtpFlow.Msg.HandleOtpOutput(output))
    }
}
