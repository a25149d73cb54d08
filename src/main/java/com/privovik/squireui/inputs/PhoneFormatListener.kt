package com.privovik.squireui.inputs

/**
 * Told the number each time [InternationalPhoneTextWatcher] has reformatted the text, or the text as
 * typed once the customer typed separators of their own (the watcher then leaves it unformatted).
 */
interface PhoneFormatListener {
    fun onPhoneFormatted(formattedPhone: String)
}
