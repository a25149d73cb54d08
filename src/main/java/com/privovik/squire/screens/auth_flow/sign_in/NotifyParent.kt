/*
 * Forwards a SignIn output to the parent listener held in the deps.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Output

internal fun notifyParent(
    deps: SignIn.Deps,
    output: Output,
) {
    deps.parentListener.onOutput(output)
}
