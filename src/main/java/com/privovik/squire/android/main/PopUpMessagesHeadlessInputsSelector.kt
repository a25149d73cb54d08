package com.privovik.squire.android.main

/**
 * Pulls the pop-up messages headless inputs out of the deps, for effects that need to push input
 * into that feature.
 */
internal object PopUpMessagesHeadlessInputsSelector : (Main.Deps) -> Any? {
    override fun invoke(deps: Main.Deps): Any? = deps.popUpMessagesHeadlessInputs
}
