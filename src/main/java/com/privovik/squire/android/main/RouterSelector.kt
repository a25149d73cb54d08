package com.privovik.squire.android.main

/**
 * Picks the router from the deps, so navigation effects can run against it without holding a
 * reference to it.
 */
internal object RouterSelector : (Main.Deps) -> Any? {
    override fun invoke(deps: Main.Deps): Any? = deps.router
}
