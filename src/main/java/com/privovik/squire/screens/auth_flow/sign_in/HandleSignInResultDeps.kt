/*
 * Narrows SignIn.Deps to the alert inputs and the error delegate, packed into a Pair in that
 * order.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal object HandleSignInResultDeps: (SignIn.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(
        deps: SignIn.Deps,
    ) = Pair(deps.alertShowerInputs, deps.errorDelegate)
}
