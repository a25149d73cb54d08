/*
 * Turns the screen's input flow into a flow of InputReceived messages, one per emitted input, with
 * nothing filtered out.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.InputReceived
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToInputs(deps: SignIn.Deps): Flow<Msg> {
    return deps.inputs.map { InputReceived(it) }
}
