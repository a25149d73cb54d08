/*
 * Extension lambda that returns the router held in SignUpStep2.Deps.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import navigation.Router

internal val DepsToRouter: SignUpStep2.Deps.() -> Router = {
    router
}
