/*
 * Holds the home locations welcome text in two forms, a literal quoted plain text and a string
 * resource.
 */
package com.privovik.squire.screens.home.locations

import com.privovik.resources.Text
import com.privovik.squire.R

object HomeLocationsMapper {
    val welcomePlainText: Text.PlainText = Text.PlainText("\"Welcome to Shearwell, find a barbershop near you.\"")
    val welcomeResText: Text.ResText = Text.ResText(R.string.screen_home_locations_state_welcome)
}
