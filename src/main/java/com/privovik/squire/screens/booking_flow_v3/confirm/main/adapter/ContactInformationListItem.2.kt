package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.widget.addTextChangedListener
import com.privovik.common.formatE164
import com.privovik.squire.R
import com.privovik.squireui.databinding.ComponentItemContactInformationBinding
import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import Qa.f_2
import Qa.k_2
import W1.a_2

/**
 * Delegate for the contact form row; listeners are attached once per view holder and report every
 * edit through onChange as a Msg.
 */
fun contactInformationDelegate(onChange: (ContactInformation.Msg) -> Unit) =
    adapterDelegateViewBinding<ContactInformationListItem, Any, ComponentItemContactInformationBinding>(
        viewBinding = { inflater, root ->
            ComponentItemContactInformationBinding.inflate(inflater, root, false)
        },
        block = {
            binding.firstNameInput.input.addTextChangedListener(
                afterTextChanged = {
                    onChange(ContactInformation.Msg.OnFirstNameChanged(it.toString()))
                }
            )

            binding.lastNameInput.input.addTextChangedListener(
                afterTextChanged = {
                    onChange(ContactInformation.Msg.OnLastNameChanged(it.toString()))
                }
            )
            binding.phoneInput.setOnPhoneChangeListener { _, newPhone ->
                val e164Number = if (newPhone == null) "" else newPhone.formatE164() ?: ""
                // An absent or unformattable phone is reported as an empty string, never null.
                onChange(ContactInformation.Msg.OnPhoneChanged(e164Number))
            }
            with(binding.phoneInput) {
                // 200dp converted to pixels for the current screen density caps the country list
                // height.
                val listMaxHeightPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    200f,
                    itemView.resources.displayMetrics
                ).toInt()

                setCountriesInputMaxHeight(listMaxHeightPx)
            }

            binding.emailInput.input.addTextChangedListener(
                afterTextChanged = {
                    onChange(ContactInformation.Msg.OnEmailChanged(it.toString()))
                }
            )

            bind { payloads ->

                val item = item

                // Field values are written only on a full bind; payload rebinds skip them so text
                // the user is typing is not overwritten.
                if (payloads.isEmpty()) {
                    item.state.firstName?.let(binding.firstNameInput::setInputValue)
                    item.state.lastName?.let(binding.lastNameInput::setInputValue)
                    item.state.email?.let(binding.emailInput::setInputValue)
                    // The stored phone is parsed into a fresh k_2 before being shown, rather than
                    // set as raw text.
                    item.state.phone?.let { rawNumber ->
                        // Stored numbers are parsed with US as the default region
                        val phoneNumber = k_2()
                        f_2.e()
                            .s(rawNumber, "US", false, phoneNumber)
                        binding.phoneInput.setInputValue(phoneNumber)
                    }
                }

                // Enabled state and error flags are applied on every bind, including payload
                // rebinds.
                binding.firstNameInput.input.isEnabled = item.isEnabled
                binding.lastNameInput.input.isEnabled = item.isEnabled
                binding.phoneInput.isEnabled = item.isEnabled
                with(binding.emailInput) {
                    endIconMode = if (item.isEmailLocked)
                        TextInputLayout.END_ICON_CUSTOM
                    else TextInputLayout.END_ICON_NONE
                    endIconDrawable =
                        if (item.isEmailLocked) a_2.b(context, R.drawable.ic_lock_white_24dp)
                        else null
                    endIconTintList = ColorStateList.valueOf(
                        MaterialColors.getColor(
                            context,
                            R.attr.colorPrimary,
                            "ThemeColor"
                        )
                    )

                    // A locked email stays disabled even when the item itself is enabled.
                    input.isEnabled = !item.isEmailLocked && item.isEnabled
                }

                // An empty error string marks the field as invalid without showing message text;
                // null clears it.
                binding.phoneInput.error = if (item.state.isPhoneInvalid) "" else null
                binding.emailInput.error = if (item.state.isEmailInvalid) "" else null
            }
        }
    )
