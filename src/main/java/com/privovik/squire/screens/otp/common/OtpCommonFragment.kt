/*
 * Shared verification-code screen whose State arrives in render and whose user actions go back to
 * the view model as Msg values through dispatch. A complete code sends VerifyCode, the resend
 * button sends SendCode, and both the back button and backButtonCallback send OnBackClicked.
 * render maps processingState onto two views: the code field's own state and the swap between the
 * resend button, a loading indicator and a success view. Whether the code field's input ends up
 * enabled after setState decides whether the back and resend buttons are enabled and whether the
 * keyboard is shown. The class is abstract, so concrete screens inherit all of this.
 */
package com.privovik.squire.screens.otp.common

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.buttonOrLoadingDelegate
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.showKeyboard
import com.privovik.common.utils.viewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentOtpCommonBinding
import com.privovik.squire.screens.otp.common.OtpCommon.Deps
import com.privovik.squire.screens.otp.common.OtpCommon.Msg
import com.privovik.squire.screens.otp.common.OtpCommon.State
import com.privovik.squire.screens.otp.common.OtpCommon.State.ProcessingState
import com.privovik.squireui.inputs.VerificationCodeTextfield

abstract class OtpCommonFragment :
    EffektFragment<State, Msg, Deps>(R.layout.fragment_otp_common) {

    override fun fragmentAnimation() = FragmentAnimation.Fading
    override val backButtonCallback: () -> Unit = { dispatch(Msg.OnBackClicked) }
    val binding by viewBinding { FragmentOtpCommonBinding.bind(requireView()) }
    /**
     * Built on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance survives configuration changes; the factory receives scope and the fragment itself.
     */
    override val viewModel: OtpCommonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[OtpCommonViewModel::class.java]
    }

    /**
     * The binding is passed as lambdas so the views are looked up only when the delegate uses
     * them, after the view exists.
     */
    private val buttonOrLoadingDelegate by buttonOrLoadingDelegate(
        { binding.resendCodeButton },
        { binding.loading }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener { dispatch(Msg.OnBackClicked) }

        val info = getString(R.string.otp_please_enter_valid_code)
        binding.codeTextfield.setInvalidText(info)
        binding.codeTextfield.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.codeTextfield.setCompletionListener { pin -> dispatch(Msg.VerifyCode(pin)) }

        binding.codeTextfield.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself, so it runs only on the first layout pass and opens
                // the keyboard once the field has been laid out, not on every later resize.
                v.removeOnLayoutChangeListener(this)
                toggleKeyboard(true)
            }
        })

        binding.resendCodeButton.setOnClickListener { dispatch(Msg.SendCode) }
    }

    override fun render(r: State) {
        // Read before setState so a change in the input's enabled flag, which the text field sets
        // for itself, can be detected afterwards.
        val enabledOld = binding.codeTextfield.input.isEnabled
        val textfieldState = when (r.processingState) {
            ProcessingState.Idle -> VerificationCodeTextfield.State.Idle
            ProcessingState.Invalid -> VerificationCodeTextfield.State.Invalid
            ProcessingState.Processing -> VerificationCodeTextfield.State.Processing
            // Both the first send and a resend make the field look the same as a running
            // verification.
            ProcessingState.InitialSentInProgress, ProcessingState.ResentInProgress -> VerificationCodeTextfield.State.Processing
            ProcessingState.Resent -> VerificationCodeTextfield.State.Resent
            ProcessingState.Valid -> VerificationCodeTextfield.State.Valid
        }

        binding.codeTextfield.setState(textfieldState)

        val enabled = binding.codeTextfield.input.isEnabled
        // This runs only on a change, so repeated renders do not toggle the keyboard again; for
        // example, if Processing disables the input, going from Idle to Processing disables both
        // buttons and hides the keyboard.
        if (enabledOld != enabled) {
            binding.resendCodeButton.isEnabled = enabled
            binding.backButton.isEnabled = enabled

            toggleKeyboard(enabled)
        }

        // Only Valid shows success, and only the states that are waiting on a request show
        // loading; all other states show the resend button.
        val state = when (r.processingState) {
            ProcessingState.Idle -> FragmentButtonOrLoadingDelegate.State.ShowButton
            ProcessingState.Invalid -> FragmentButtonOrLoadingDelegate.State.ShowButton
            ProcessingState.Processing -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            ProcessingState.InitialSentInProgress, ProcessingState.ResentInProgress -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            ProcessingState.Resent -> FragmentButtonOrLoadingDelegate.State.ShowButton
            ProcessingState.Valid -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
        }

        buttonOrLoadingDelegate.updateState(state)
    }

    /**
     * Showing requests focus first so the keyboard targets the code input; hiding leaves focus as
     * it is.
     */
    fun toggleKeyboard(enabled: Boolean) {
        val target = binding.codeTextfield.input
        if (enabled) {
            target.requestFocus()
            val context = target.context
            context.showKeyboard(target)
        } else {
            val context = target.context
            context.hideKeyboard(target)
        }
    }
}
