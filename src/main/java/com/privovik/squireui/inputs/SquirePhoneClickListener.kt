package com.privovik.squireui.inputs

import android.view.View

class SquirePhoneClickListener(val phoneInput: SquirePhoneInput, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every click toggles the country list; mode is not consulted.
        phoneInput.toggleCountries()
    }
}
