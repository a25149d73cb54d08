/*
 * Returns the router from CardsList.Deps, just as InitRouter does.
 */
package com.privovik.squire.screens.home.cards.list

import navigation.Router

object UserActionRouter : (CardsList.Deps) -> Router {
    override fun invoke(deps: CardsList.Deps): Router {
        return deps.router
    }
}
