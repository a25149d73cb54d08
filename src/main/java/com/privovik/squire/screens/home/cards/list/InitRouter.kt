package com.privovik.squire.screens.home.cards.list

import H8.k_2

/**
 * Gives the router to effects run when the screen starts.
 */
object InitRouter : (CardsList.Deps) -> k_2 {
    override fun invoke(deps: CardsList.Deps): k_2 {
        return deps.router
    }
}
