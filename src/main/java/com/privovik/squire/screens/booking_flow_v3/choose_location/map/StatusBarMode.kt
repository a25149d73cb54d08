package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privovik.squireui.utils.resetStatusBarLightState
import com.privovik.squireui.utils.setStatusBarLightState

/** The activity that holds the fragment, while it is attached. */
internal val Fragment.baseActivity: Activity? get() = activity

/** Over the fullscreen map the status bar draws dark icons; otherwise the theme's own mode. */
internal fun Activity.applyStatusBarMode(fullscreen: Boolean) =
    if (fullscreen) window.setStatusBarLightState(true) else window.resetStatusBarLightState()
