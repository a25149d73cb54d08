/*
 * Defines a lambda on Deps whose only result is the analytics dependency.
 */
package com.privovik.squire.screens.home.locations

val handleNearbyToggled: HomeLocations.Deps.() -> Any? = { analytics }
