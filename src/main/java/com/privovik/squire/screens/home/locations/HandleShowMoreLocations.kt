/*
 * Provides a Deps-receiver lambda that yields the analytics dependency as Any?.
 */
package com.privovik.squire.screens.home.locations

val handleShowMoreLocations: HomeLocations.Deps.() -> Any? = { analytics }
