/*
 * Picks out only the alert inputs and the error delegate from SignIn.Deps and returns them
 * together as a Pair.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal object AuthCodeRequestResultFailedDeps : (SignIn.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(
        deps: SignIn.Deps,
    ) = Pair(deps.alertShowerInputs, deps.errorDelegate)
}
