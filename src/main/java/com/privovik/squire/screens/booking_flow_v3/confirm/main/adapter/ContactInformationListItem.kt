/*
 * Renders the editable contact form row and turns each field edit into a ContactInformation
 * message for the caller. Listeners are attached once per view holder. A cleared phone is sent as
 * an empty string, and any other phone is sent in E.164 form. The updated state comes back only
 * through a later bind. On a full bind with no payloads, the stored values are pushed into the
 * inputs. Binds with payloads only refresh the enabled state, the email lock icon and the error
 * markers, so text being typed is not overwritten.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.widget.addTextChangedListener
import com.privovik.common.formatE164
import com.privovik.squire.R
import com.privovik.squireui.databinding.ComponentItemContactInformationBinding
import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import androidx.appcompat.content.res.AppCompatResources
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

/**
 * Carries the form state plus view flags; isEmailLocked both disables email editing and shows a
 * lock icon.
 */
internal data class ContactInformationListItem(
        val state: ContactInformation.State,
        val isEnabled: Boolean,
        val isEmailLocked: Boolean = false,
        override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {

    /**
     * Any two ContactInformationListItem instances count as the same row, so a new state is diffed
     * as a content change of that row rather than a remove and insert.
     */
    override fun isSameItem(item: SquireListItem) = item is ContactInformationListItem

    /**
     * Data class equality compares state, both flags and decorations together.
     */
    override fun isContentSame(item: SquireListItem) = this == item

}

fun contactInformationDelegate(onChange: (ContactInformation.Msg) -> Unit) =
    adapterDelegateViewBinding<ContactInformationListItem, SquireListItem, ComponentItemContactInformationBinding>(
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
            binding.phoneInput.onPhoneChangeListener = { _, newPhone ->
                val e164Number = if (newPhone == null) "" else newPhone.formatE164() ?: ""
                onChange(ContactInformation.Msg.OnPhoneChanged(e164Number))
            }
            with(binding.phoneInput) {
                // Converts 200dp to pixels for this screen; at a density of 2.625 that gives 525,
                // which caps the height of the country list.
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

                // Empty payloads mean a full bind, and text is written only then, so partial
                // rebinds leave what the user typed in place.
                if (payloads.isEmpty()) {
                    // Null fields are skipped, so the input keeps whatever text the view already
                    // held.
                    item.state.firstName?.let(binding.firstNameInput::setInputValue)
                    item.state.lastName?.let(binding.lastNameInput::setInputValue)
                    item.state.email?.let(binding.emailInput::setInputValue)
                    // The stored phone is parsed into a fresh PhoneNumber before being shown, rather than
                    // set as raw text.
                    item.state.phone?.takeIf { it.isNotEmpty() }?.let { rawNumber ->
                        // Stored numbers are parsed with US as the default region
                        val phoneNumber = PhoneNumber()
                        // parse fills the supplied PhoneNumber in place instead of returning a new
                        // one.
                        PhoneNumberUtil.getInstance()
                            .parse(rawNumber, "US", phoneNumber)
                        binding.phoneInput.setInputValue(phoneNumber)
                    }
                }

                // Enabled state is applied on every bind, with or without payloads.
                binding.firstNameInput.input.isEnabled = item.isEnabled
                binding.lastNameInput.input.isEnabled = item.isEnabled
                binding.phoneInput.isEnabled = item.isEnabled
                with(binding.emailInput) {
                    // The icon mode and drawable are set on every bind, locked or not, so a reused
                    // view drops an earlier lock icon.
                    setEndIconMode(if (item.isEmailLocked)
                        TextInputLayout.END_ICON_CUSTOM
                    else TextInputLayout.END_ICON_NONE)
                    setEndIconDrawable(
                        if (item.isEmailLocked) AppCompatResources.getDrawable(context, R.drawable.ic_lock_white_24dp)
                        else null)
                    setEndIconTintList(ColorStateList.valueOf(
                        MaterialColors.getColor(
                            context,
                            R.attr.colorPrimary,
                            "ThemeColor"
                        )
                    ))

                    // Email is editable only when the row is enabled and the email is not locked.
                    input.isEnabled = !item.isEmailLocked && item.isEnabled
                }

                // An empty string is passed when the flag is set and null otherwise, so no message
                // text is ever supplied.
                binding.phoneInput.setError(if (item.state.isPhoneIncorrect) "" else null)
                binding.emailInput.setError(if (item.state.isEmailIncorrect) "" else null)
            }
        }
    )
