/*
 * Exposes a lambda on Deps that simply returns its analytics dependency.
 */
package com.privovik.squire.screens.home.locations

val handleLookupAppointment: HomeLocations.Deps.() -> Any? = { analytics }
