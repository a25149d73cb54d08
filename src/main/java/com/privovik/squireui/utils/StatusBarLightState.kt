package com.privovik.squireui.utils

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Switches the status bar to dark icons for a light background (true) or light icons (false).
 */
fun Window.setStatusBarLightState(isLight: Boolean) {
    WindowCompat.getInsetsController(this, decorView)?.isAppearanceLightStatusBars = isLight
}

/**
 * Brings the status bar icons back to the theme's windowLightStatusBar.
 */
fun Window.resetStatusBarLightState() {
    val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowLightStatusBar))
    val isLight = attributes.getBoolean(0, false)
    attributes.recycle()
    setStatusBarLightState(isLight)
}
