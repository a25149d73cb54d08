package com.privovik.squireui.inputs

import com.privovik.common.parsePhone
import com.privovik.squireui.databinding.InputSquirePhoneBinding

class PhoneFormattedCallback(val binding: Any, val phoneInput: Any) : InternationalPhoneTextWatcher.OnPhoneFormattedListener, PhoneFormatListener  {

    override fun onPhoneFormatted(formattedPhone: String) {
        // Both constructor arguments are typed Any, but they must be a SquirePhoneInput and an
        // InputSquirePhoneBinding, or these casts throw.
        val inpt = (phoneInput as SquirePhoneInput)
        val pref = (binding as InputSquirePhoneBinding).code.text.toString()
        val allValue = pref + formattedPhone
        val phone = parsePhone(allValue)
        inpt.inputValue = phone
        inpt.onPhoneChangeListener(allValue, phone)
    }
}
