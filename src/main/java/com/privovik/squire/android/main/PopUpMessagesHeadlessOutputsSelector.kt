/*
 * Picks the pop-up messages feature's Outputs from Main.Deps for code that reads that feature's
 * results.
 */
package com.privovik.squire.android.main

import com.privovik.pop_up_messages.PopUpMessagesHeadless

internal object PopUpMessagesHeadlessOutputsSelector : (Main.Deps) -> PopUpMessagesHeadless.Outputs {
    override fun invoke(deps: Main.Deps): PopUpMessagesHeadless.Outputs = deps.popUpMessagesHeadlessOutputs
}
