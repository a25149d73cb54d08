package com.privovik.squireui.utils

import android.widget.TextView

/**
 * Shows the title of a calendar page.
 */
fun TextView.setTitleText(title: CharSequence) {
    text = title
}
