/*
 * Picks deps.router so navigation effects know which router to use.
 */
package com.privovik.squire.android.main

import navigation.Router

internal object RouterSelector : (Main.Deps) -> Router {
    override fun invoke(deps: Main.Deps): Router = deps.router
}
