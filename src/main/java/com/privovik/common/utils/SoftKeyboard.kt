package com.privovik.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for [view]. */
fun Context.showSoftKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Hides the soft keyboard opened for [view]'s window. */
fun Context.hideSoftKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** Enables or disables the view and every view inside it. */
fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
    if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).setViewEnabled(enabled)
}
