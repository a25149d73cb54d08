package com.privovik.common.utils

import android.view.View
import android.view.ViewGroup

/** Takes the view out of its parent, if it has one. */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Enables the view only when [condition] holds. */
fun View.setEnabledIf(condition: Boolean) {
    isEnabled = condition
}
