package com.privovik.squireui.inputs

import android.view.View

/**
 * mode is stored but never read. Every click toggles the country selector.
 */
class PhoneInputClickListener(val phoneInput: PhoneInput, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        phoneInput.toggleCountrySelector()
    }
}
