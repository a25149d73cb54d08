package com.privovik.squire.android.main

/**
 * Pulls the pop-up messages headless outputs out of the deps.
 */
internal object PopUpMessagesHeadlessOutputsSelector : (Main.Deps) -> Any? {
    override fun invoke(deps: Main.Deps): Any? = deps.popUpMessagesHeadlessOutputs
}
