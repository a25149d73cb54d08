/*
 * Returns the binding's root view, which is typed as the phone input, as the input to bind.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.privovik.squireui.inputs.SquirePhoneInput

private class PhoneInputRootSelector : (ComponentItemInputPhoneBinding) -> SquirePhoneInput by
ComponentItemInputPhoneBinding::getRoot
