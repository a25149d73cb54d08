/*
 * Shows the first sign-up step. Each change to the email and password fields is sent to the view
 * model as a message. render draws the state back as the unmet password requirements and sets
 * whether Continue is enabled. The close button and system back both dispatch Close.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.isEmailCorrect
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSignupStep1Binding
import com.privovik.squire.screens.auth_flow.sign_in.FragmentEditorActionListener

/**
 * First step of creating an account: email and password, with the password requirements still
 * unmet listed under them.
 */
class SignUpStep1Fragment : EffektFragment<SignUpStep1.State, SignUpStep1.Msg, SignUpStep1.Deps>(R.layout.fragment_signup_step1) {

    val binding by viewBindingFragment(FragmentSignupStep1Binding::bind)

    /**
     * Created on first use, without locking, and kept by a ViewModelProvider tied to this
     * fragment. The factory builds it from this fragment's injection scope.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[SignUpStep1ViewModel::class.java]
    }

    /**
     * System back does the same as the close button: both dispatch Close, which the view model
     * turns into an exit.
     */
    override val backButtonCallback: () -> Unit = { dispatch(SignUpStep1.Msg.Close()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(SignUpStep1.Msg.Close()) }
        binding.emailInput.doAfterTextChanged { dispatch(SignUpStep1.Msg.SetEmail(it.toString())) }
        binding.passwordInput.doAfterTextChanged { dispatch(SignUpStep1.Msg.SetPassword(it.toString())) }
        binding.passwordInput.setOnEditorActionListener(FragmentEditorActionListener(this, binding, 1))
        binding.continueButton.setOnClickListener { dispatch(SignUpStep1.Msg.Continue()) }
    }

    override fun render(state: SignUpStep1.State) {
        // Each unmet requirement's text goes on its own line. With both requirements unmet there
        // are two lines; once all are met the text is empty.
        binding.requirementsText.text = state.unmetRequirements.joinToString("\n") { it.text.render(requireContext()) }
        // Applies the same three checks the view model makes before it acts on Continue. For any
        // state, an enabled button's tap therefore passes that check.
        binding.continueButton.isEnabled = state.email.trim().isEmailCorrect() && state.password.isNotEmpty() && state.unmetRequirements.isEmpty()
    }

    companion object {
        fun newInstance() = SignUpStep1Fragment()
    }
}
