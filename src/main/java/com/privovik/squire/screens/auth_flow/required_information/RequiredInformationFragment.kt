/*
 * Shows the four profile fields and a continue button, and sends each edit, tap and back press to
 * RequiredInformationViewModel as a message. render writes the resulting state back into the
 * views: each field's value, whether it is editable, its error, and whether continue is enabled.
 * The screen's args reach the view model through a module bound in this fragment's scope.
 */
package com.privovik.squire.screens.auth_flow.required_information

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentRequiredInformationBinding
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squireui.utils.updateText
import toothpick.config.Module

/**
 * Asks for the profile fields the shop needs and the customer lacks, before the sign-in goes on.
 */
class RequiredInformationFragment :
    EffektFragment<RequiredInformation.State, RequiredInformation.Msg, RequiredInformation.Deps>(R.layout.fragment_required_information) {

    /**
     * Stored in the fragment's arguments by newInstance and read when getModules builds the
     * module.
     */
    var args: RequiredInformationArgs by FragmentArgumentDelegate()

    private val binding by viewBindingFragment(FragmentRequiredInformationBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[RequiredInformationViewModel::class.java]
    }

    /**
     * Back and close both send Close, which the view model turns into CancelFlow for the parent.
     */
    override val backButtonCallback: () -> Unit = { dispatch(RequiredInformation.Msg.Close()) }

    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(RequiredInformationArgs::class.java).toInstance(args)
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(RequiredInformation.Msg.Close()) }
        // Each edit sends the field's whole text, so the state always holds the full current
        // value.
        binding.firstNameInput.doAfterTextChanged { dispatch(RequiredInformation.Msg.SetFirstName(it.toString())) }
        binding.lastNameInput.doAfterTextChanged { dispatch(RequiredInformation.Msg.SetLastName(it.toString())) }
        binding.phoneInput.doAfterTextChanged { dispatch(RequiredInformation.Msg.SetPhone(it.toString())) }
        binding.emailInput.doAfterTextChanged { dispatch(RequiredInformation.Msg.SetEmail(it.toString())) }
        binding.continueButton.setOnClickListener { dispatch(RequiredInformation.Msg.ContinueClicked()) }
    }

    override fun render(state: RequiredInformation.State) {
        // Names are never marked as errors; phone and email show the result of the view model's
        // format checks.
        binding.firstNameInput.show(state.firstName, state.firstNameEnabled, false)
        binding.lastNameInput.show(state.lastName, state.lastNameEnabled, false)
        binding.phoneInput.show(state.phone, state.phoneEnabled, state.phoneError)
        binding.emailInput.show(state.email, state.emailEnabled, state.emailError)
        binding.continueButton.isEnabled = state.readyToProceed
    }

    /**
     * Sets the text, the editable flag and the error in one place. The error shows only on an
     * editable, non-empty field whose check failed. For example, emailError true with an empty
     * value shows nothing, and with a typed value it shows auth_invalid_value. Prefilled fields
     * stay disabled, so they never show an error.
     */
    private fun EditText.show(value: String, enabled: Boolean, hasError: Boolean) {
        updateText(value)
        isEnabled = enabled
        error = if (hasError && enabled && value.isNotEmpty()) getString(R.string.auth_invalid_value) else null
    }

    companion object {
        fun newInstance(args: RequiredInformationArgs) = RequiredInformationFragment().apply { this.args = args }
    }
}
