/*
 * Draws the auth home screen and turns each tap, and the back button, into a message for
 * AuthHomeViewModel, which it gets from a ViewModelProvider with a factory over the fragment's
 * scope. render draws each new state: the Google button shows only when shouldShowGooglePlay is
 * set, and while isProcessing is set the three sign-in buttons are disabled and the progress view
 * is visible.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAuthHomeBinding

/**
 * The first screen of the auth flow: sign in, create an account, or sign in with Google.
 */
class AuthHomeFragment : EffektFragment<AuthHome.State, AuthHome.Msg, AuthHome.Deps>(R.layout.fragment_auth_home) {

    private val binding by viewBindingFragment(FragmentAuthHomeBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AuthHomeViewModel::class.java]
    }

    /**
     * Back sends the same Close as the close button, so both exit through one branch of update.
     */
    override val backButtonCallback: () -> Unit = { dispatch(AuthHome.Msg.Close()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(AuthHome.Msg.Close()) }
        binding.signInButton.setOnClickListener { dispatch(AuthHome.Msg.ViewClicked.SignIn()) }
        binding.signUpButton.setOnClickListener { dispatch(AuthHome.Msg.ViewClicked.SignUp()) }
        binding.googleSignInButton.setOnClickListener { dispatch(AuthHome.Msg.ViewClicked.SignInWithGoogle()) }
    }

    override fun render(state: AuthHome.State) {
        binding.googleSignInButton.isVisible = state.shouldShowGooglePlay
        // The close button is not touched here, so it stays usable while processing and the screen
        // can still be left mid-request.
        binding.signInButton.isEnabled = !state.isProcessing
        binding.signUpButton.isEnabled = !state.isProcessing
        binding.googleSignInButton.isEnabled = !state.isProcessing
        binding.progress.isVisible = state.isProcessing
    }

    companion object {
        fun newInstance() = AuthHomeFragment()
    }
}
