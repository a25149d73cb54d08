/*
 * Shows the second sign-up step. The first name, last name and phone fields send each change to
 * the view model, and render writes the state back into them. Continue is enabled only when all
 * three are filled and no Continue is being processed, and the progress indicator shows while one
 * is. The step's args are set through newInstance and read back through a delegate. getModules
 * adds this step's module to the scope the view model factory draws on.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSignUpStep2Binding
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squireui.utils.updateText
import toothpick.config.Module

/**
 * Second step of creating an account: name and phone. Continue signs the customer up with the
 * email and password of the first step.
 */
class SignUpStep2Fragment : EffektFragment<SignUpStep2.State, SignUpStep2.Msg, SignUpStep2.Deps>(R.layout.fragment_sign_up_step2) {

    /**
     * Must be set before the step is shown; newInstance does this.
     */
    var args: SignUpStep2Args by FragmentArgumentDelegate()

    private val binding by viewBindingFragment(FragmentSignUpStep2Binding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[SignUpStep2ViewModel::class.java]
    }

    override val backButtonCallback: () -> Unit = { dispatch(SignUpStep2.Msg.Close()) }

    /**
     * The module this step adds to the injection scope its view model is built from.
     */
    override fun getModules(): Array<Module> = arrayOf(SignUpStep2Module(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(SignUpStep2.Msg.Close()) }
        binding.firstNameInput.doAfterTextChanged { dispatch(SignUpStep2.Msg.SetFirstName(it.toString())) }
        binding.lastNameInput.doAfterTextChanged { dispatch(SignUpStep2.Msg.SetLastName(it.toString())) }
        binding.phoneInput.doAfterTextChanged { dispatch(SignUpStep2.Msg.SetPhone(it.toString(), "")) }
        binding.continueButton.setOnClickListener { dispatch(SignUpStep2.Msg.Continue()) }
    }

    override fun render(state: SignUpStep2.State) {
        binding.firstNameInput.updateText(state.firstName)
        binding.lastNameInput.updateText(state.lastName)
        binding.phoneInput.updateText(state.fullPhoneNumber)
        // Continue stays off while a sign-up is being processed, so the button can't send it
        // twice. It also stays off until first name, last name and phone each hold more than
        // whitespace; a phone of two spaces keeps it off.
        binding.continueButton.isEnabled = !state.processingContinue && state.firstName.isNotBlank() &&
            state.lastName.isNotBlank() && state.fullPhoneNumber.isNotBlank()
        binding.progress.isVisible = state.processingContinue
    }

    companion object {
        fun newInstance(args: SignUpStep2Args) = SignUpStep2Fragment().apply { this.args = args }
    }
}
