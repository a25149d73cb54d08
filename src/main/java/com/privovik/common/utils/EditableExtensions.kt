package com.privovik.common.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Enables or disables this view and every view inside it, so a disabled input takes no typing or
 * taps anywhere in it.
 */
fun View.setEditable(isEditable: Boolean) {
    isEnabled = isEditable
    if (this is ViewGroup) {
        children.forEach { it.setEditable(isEditable) }
    }
}
