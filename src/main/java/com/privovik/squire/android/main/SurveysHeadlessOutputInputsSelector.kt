/*
 * Selects the pop-up Inputs from Main.Deps for survey pop-up requests; it returns the same object
 * as PopUpMessagesHeadlessInputsSelector.
 */
package com.privovik.squire.android.main

import com.privovik.pop_up_messages.PopUpMessagesHeadless

internal object SurveysHeadlessOutputInputsSelector : (Main.Deps) -> PopUpMessagesHeadless.Inputs {
    override fun invoke(deps: Main.Deps): PopUpMessagesHeadless.Inputs = deps.popUpMessagesHeadlessInputs
}
