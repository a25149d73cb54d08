package com.privovik.splash

/**
 * The app whose store listing [screens.GooglePlayScreen] opens.
 */
data class GooglePlayScreenArgs(val packageName: String)
