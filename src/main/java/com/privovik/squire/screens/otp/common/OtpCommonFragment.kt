package com.privovik.squire.screens.otp.common

import android.os.Bundle
import android.text.InputType
import android.view.View
import com.privovik.alerts.ParcelUtils
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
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

    override val animation = FragmentAnimation.Fading
    override val transition = FragmentTransition.create()
    override val backButtonCallback: () -> Unit = { dispatch(Msg.OnBackClicked) }
    override val animatedViews: List<View> get() = listOf(binding.e)
    val binding by viewBinding { FragmentOtpCommonBinding.bind(requireView()) }
    override val viewModel: OtpCommonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ParcelUtils.provideViewModel(this, ViewModelFactory(scope, this), OtpCommonViewModel::class.java)
    }

    private val buttonOrLoadingDelegate by buttonOrLoadingDelegate(
        { binding.d },
        { binding.b }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.b.setOnClickListener { dispatch(Msg.OnBackClicked) }

        val info = getString(R.string.otp_please_enter_valid_code)
        binding.h.setInvalidText(info)
        binding.h.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.h.setCompletionListener { pin -> dispatch(Msg.VerifyCode(pin)) }

        // The keyboard is opened only after the first layout of the code field, and the listener
        // removes itself so later layouts do not reopen it.
        binding.h.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                toggleKeyboard(true)
            }
        })

        binding.f.setOnClickListener { dispatch(Msg.SendCode) }
    }

    override fun renderState(r: State) {
        // The enabled state is read before and after setState, because only the text field decides
        // when input is enabled; the buttons and keyboard follow it.
        val enabledOld = binding.h.input.isEnabled
        val textfieldState = when (r.processingState) {
            ProcessingState.IDLE -> VerificationCodeTextfield.State.Idle
            ProcessingState.INVALID_CODE -> VerificationCodeTextfield.State.Invalid
            ProcessingState.PROCESSING -> VerificationCodeTextfield.State.Processing
            ProcessingState.SENDING_CODE -> VerificationCodeTextfield.State.Processing
            ProcessingState.CODE_SENT -> VerificationCodeTextfield.State.Resent
            ProcessingState.VALID_CODE -> VerificationCodeTextfield.State.Valid
            // VERIFYING_CODE keeps the field idle and shows the button; only PROCESSING and
            // SENDING_CODE show the loader.
            ProcessingState.VERIFYING_CODE -> VerificationCodeTextfield.State.Idle
        }

        binding.h.setState(textfieldState)

        val enabled = binding.h.input.isEnabled
        // Buttons and keyboard change only on a real flip, so repeated renders of the same state
        // do not keep showing or hiding the keyboard.
        if (enabledOld != enabled) {
            binding.f.isEnabled = enabled
            binding.b.isEnabled = enabled

            toggleKeyboard(enabled)
        }

        val state = when (r.processingState) {
            ProcessingState.IDLE -> FragmentButtonOrLoadingDelegate.State.ShowButton
            ProcessingState.INVALID_CODE -> FragmentButtonOrLoadingDelegate.State.ShowButton
            ProcessingState.PROCESSING -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            ProcessingState.SENDING_CODE -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            ProcessingState.CODE_SENT -> FragmentButtonOrLoadingDelegate.State.ShowButton
            // A valid code is the only state that shows the success view.
            ProcessingState.VALID_CODE -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
            ProcessingState.VERIFYING_CODE -> FragmentButtonOrLoadingDelegate.State.ShowButton
        }

        buttonOrLoadingDelegate.setState(state)
    }

    /**
     * When enabled, the field takes focus before the keyboard opens, so typing goes into the code
     * field.
     */
    fun toggleKeyboard(enabled: Boolean) {
        val target = binding.h.input
        if (enabled) {
            target.requestFocus()
            val context = target.context
            showKeyboard(context, target)
        } else {
            val context = target.context
            hideKeyboard(context, target)
        }
    }
}
