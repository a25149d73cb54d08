/*
 * Selects only the router from the DisconnectFromBarber dependencies as this screen's state.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import navigation.Router

internal object StateSelector : (DisconnectFromBarber.Deps) -> Router {
    override fun invoke(deps: DisconnectFromBarber.Deps): Router {
        return deps.router
    }
}
