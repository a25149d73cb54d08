/*
 * Binds EditPhone to its layout: every text edit and tap becomes a message, and render only
 * switches visibility, enabled flags and the button label, never the text in the inputs, which
 * keep what the user typed.
 */
package com.privovik.squire.screens.account.edit_phone

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentEditPhoneBinding

class EditPhoneFragment : EffektFragment<EditPhone.State, EditPhone.Msg, EditPhone.Deps>(R.layout.fragment_edit_phone) {

    private val binding by viewBindingFragment(FragmentEditPhoneBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[EditPhoneViewModel::class.java]
    }

    override val backButtonCallback: (() -> Unit)? = { dispatch(EditPhone.Msg.BackClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener { dispatch(EditPhone.Msg.BackClicked) }
        // Fires on every change, so State.phone follows the field character by character.
        binding.phoneInput.doAfterTextChanged { dispatch(EditPhone.Msg.PhoneChanged(it.toString())) }
        binding.codeInput.doAfterTextChanged { dispatch(EditPhone.Msg.CodeChanged(it.toString())) }
        binding.submitButton.setOnClickListener { dispatch(EditPhone.Msg.SubmitClicked) }
    }

    override fun render(state: EditPhone.State) {
        binding.codeInput.isVisible = state.codeSent
        // Locked once the code is sent, so the number the code was sent to cannot be changed
        // before the verify step.
        binding.phoneInput.isEnabled = !state.codeSent && !state.isLoading
        binding.submitButton.isEnabled = !state.isLoading
        binding.submitButton.setText(if (state.codeSent) R.string.edit_phone_verify else R.string.edit_phone_send_code)
        binding.progress.isVisible = state.isLoading
    }

    companion object {
        fun newInstance() = EditPhoneFragment()
    }
}
