package com.privovik.alerts

import com.privovik.resources.Text

/**
 * Turns an error into the text an alert shows for it.
 */
interface ThrowableToTextConverter {
    fun convertToText(e: Throwable): Text
}
