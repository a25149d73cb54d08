/*
 * Pulls the alert inputs and the sign-up error delegate out of SignUpStep2.Deps together, as one
 * pair.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import com.privovik.alerts.AlertShower
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.Signup2ErrorDelegate

internal val DepsToAlertPair: SignUpStep2.Deps.() -> Pair<AlertShower.Inputs, Signup2ErrorDelegate> = {
    alertShowerInputs to signup2ErrorDelegate
}
