/*
 * Picks the pop-up messages feature's Inputs from Main.Deps for effects that send input there.
 */
package com.privovik.squire.android.main

import com.privovik.pop_up_messages.PopUpMessagesHeadless

internal object PopUpMessagesHeadlessInputsSelector : (Main.Deps) -> PopUpMessagesHeadless.Inputs {
    override fun invoke(deps: Main.Deps): PopUpMessagesHeadless.Inputs = deps.popUpMessagesHeadlessInputs
}
