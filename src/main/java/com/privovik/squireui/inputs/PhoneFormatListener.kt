package com.privovik.squireui.inputs

/**
 * Told the number each time [InternationalPhoneTextWatcher] has reformatted the text.
 */
interface PhoneFormatListener {
    fun onPhoneFormatted(formattedPhone: String)
}
