package com.privovik.squire.android.main

/**
 * Which app this build runs as. The setting `squire.variant` (a system property the build and its
 * start command pass on) set to `personal` makes it the personal app, the one barber's app: its
 * splash and the barber home's flow. Anything else is the flagship app.
 */
object AppVariant {
    val isPersonalApp: Boolean get() = System.getProperty("squire.variant") == "personal"
}
