/*
 * Narrows SignIn.Deps down to its router alone.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import navigation.Router

internal object HandleUserActionsCloseDeps : (SignIn.Deps) -> Router {
    override fun invoke(
        deps: SignIn.Deps,
    ) = deps.router
}
