package com.privovik.squire.android.main

/**
 * This reads popUpMessagesHeadlessInputs as well, so survey pop-up requests go to the same inputs
 * as campaign pop-ups.
 */
internal object SurveysHeadlessOutputInputsSelector : (Main.Deps) -> Any? {
    override fun invoke(deps: Main.Deps): Any? = deps.popUpMessagesHeadlessInputs
}
