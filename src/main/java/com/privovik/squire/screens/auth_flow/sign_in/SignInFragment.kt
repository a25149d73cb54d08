/*
 * Runs a sign-in screen that asks for a one-time code, on top of an Effekt state and message loop.
 * Its arguments pick one of two first pages: a KYC page or a signed-out page with an email input.
 * User actions become SignIn.Msg values sent through dispatch, and each new SignIn.State comes
 * back through render. render slides the first page out and the code page in, and back again, and
 * it enables or disables the inputs. The views are built in onViewCreated, which has to run before
 * render so that binding and signedOutBinding already exist.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.formatE164
import com.privovik.common.parsePhone
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.TopInsetConfig
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.contextOf
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.showKeyboard
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.databinding.FragmentSignInBinding
import com.privovik.squire.databinding.FragmentSignInKycIncludeBinding
import com.privovik.squire.databinding.FragmentSignInSignedOutIncludeBinding
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInMapper
import com.privovik.squireui.buttons.OutlineButton
import com.privovik.squireui.inputs.VerificationCodeTextfield
import com.privovik.squireui.utils.SimpleTextWatcher
import toothpick.config.Module

/**
 * The constructor takes no parameters, so a new instance gets its arguments through newInstance.
 */
class SignInFragment(
) :
    EffektFragment<SignIn.State, SignIn.Msg, SignIn.Deps>(2131558579) {

    /**
     * Read in onViewCreated to choose which first page is inflated.
     */
    internal var signInArgs: SignInArgs by FragmentArgumentDelegate()

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
     */
    override val viewModel: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[SignInViewModel::class.java]
    }

    override fun fragmentAnimation(): FragmentAnimation = FragmentAnimation.Modal

    /**
     * The system back action sends the same Close message as the close button.
     */
    override val backButtonCallback: () -> Unit = { dispatch(SignIn.Msg.UserActions.Close()) }

    private val binding: FragmentSignInBinding by viewBindingFragment(FragmentSignInBinding::bind)

    /**
     * Set only in the SignedOut branch of onViewCreated; it stays null for KYC, and render then
     * skips all email input updates.
     */
    private var signedOutBinding: FragmentSignInSignedOutIncludeBinding? = null

    override fun applyInsets() {
        super.applyInsets()

        // Pads the root by the top inset while the bottom inset keeps its default handling.
        binding.root.applyInsetsWithConfig(InsetsConfig(TopInsetConfig.PADDING, BottomInsetConfig.DEFAULT))
    }

    /**
     * Adds SignInModule to an empty array, which gives a one-element array of DI modules.
     */
    override fun getModules(): Array<Module> = emptyArray<Module>() + SignInModule(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setOnClickListener {
            // handling clicks on the root view - we don't want these passing along to other views
        }

        binding.closeButton.setOnClickListener { dispatch(SignIn.Msg.UserActions.Close()) }
        // Before the first render, the code container is shifted horizontally by the display's
        // longer side so it starts out of view, also once the screen turns. render() later slides
        // it to 0.
        binding.editingCodeContainer.translationX =
            (binding.contextOf().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.run {
                val point = Point()
                this.getSize(point)
                // For example, a 1080 by 2340 display gives 2340, which is wider than the screen
                // in either orientation.
                maxOf(point.x, point.y).toFloat()
            }

        // The separator is hidden only for a Kyc argument whose kycType is SIGNUP_VERIFY_PHONE,
        // and the title below uses the same test to choose its text.
        binding.signupVerifyPhoneTitleSeparator.visibility =
            if (signInArgs is SignInArgs.Kyc && (signInArgs as SignInArgs.Kyc).kycType == SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE) View.GONE
            else View.VISIBLE

        binding.signInKycTitle.text = when {
            (signInArgs is SignInArgs.Kyc && (signInArgs as SignInArgs.Kyc).kycType == SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE) -> Text.ResText(2131952845)
            else -> Text.ResText(2131952375)
        }.render(binding.contextOf())

        // Setup Fragment based on ARGS type
        when {
            // Only Kyc and SignedOut arguments get a first page; any other argument leaves
            // fragmentContainer empty.
            signInArgs is SignInArgs.Kyc -> {
                // kyc
                val includedBinding = FragmentSignInKycIncludeBinding.inflate(
                    LayoutInflater.from(context),
                    binding.fragmentContainer,
                    false
                ).let {
                    // Inflated with attachToRoot false and then added by hand, so the binding
                    // object stays in hand for the setup below.
                    binding.fragmentContainer.addView(it.root)
                    it
                }
                val local = signInArgs as SignInArgs.Kyc
                with(includedBinding) {
                    // Both buttons use FragmentActionClickListener with this fragment and a
                    // number; the resend button uses the same listener type with 0.
                    verifyContinueButton.setOnClickListener(FragmentActionClickListener(this@SignInFragment, 1))
                    verifyEditButton.setOnClickListener(FragmentActionClickListener(this@SignInFragment, 2))

                    // True only when the phone parses and its E.164 form is non-empty; a null or
                    // unparsable phone gives false.
                    val phoneHasChanged = !local.customer.phone?.let { parsePhone(it)?.formatE164() }.isNullOrEmpty()
                    val emailHasChanged = !local.customer.email.isNullOrEmpty()
                    // Only the last four characters of the E.164 form are shown, so "+15551234567"
                    // becomes "4567"; an unparsable phone gives an empty string.
                    val phoneLastFour = local.customer.phone?.let { parsePhone(it)?.formatE164() }?.takeLast(4) ?: ""
                    val emailStripped = SignInMapper.maskEmail(local.customer.email)

                    // Four cases follow from the two flags: phone only, email only, neither, or
                    // both, and both falls to the else branches.
                    val model = SignInMapper.KycUiModel(
                        footerSupportText = when {
                            phoneHasChanged && !emailHasChanged -> Text.ResText(2131952195)
                            !phoneHasChanged && emailHasChanged -> Text.ResText(2131952194)
                            else -> Text.ResText(2131952196)
                        },
                        continueWithPhoneText = Text.ResText(2131951845, listOf(phoneLastFour)),
                        continueWithEmailText = Text.ResText(2131951845, listOf(emailStripped)),
                        signInText = when {
                            // With both phone and email present, none of the first three
                            // conditions match and the else text is used.
                            phoneHasChanged && !emailHasChanged -> Text.ResText(2131952379)
                            !phoneHasChanged && emailHasChanged -> Text.ResText(2131952377)
                            !phoneHasChanged && !emailHasChanged -> Text.ResText(2131952378)
                            else -> Text.ResText(2131952380)
                        },
                        missingInformationText = Text.ResText(2131952381),
                        showContinueWithPhoneView = phoneHasChanged,
                        showContinueWithEmailView = emailHasChanged,
                        showHintVerificationCodeView = phoneHasChanged || emailHasChanged,
                        showMissingInformationView = !phoneHasChanged && !emailHasChanged
                    )

                    // The continue button follows the phone and the edit button follows the email.
                    // The missing-information block shows only when both are absent, and the hint
                    // shows in every other case.
                    verifyContinueButton.isVisible = model.showContinueWithPhoneView
                    verifyEditButton.isVisible = model.showContinueWithEmailView
                    verifyExtraText.isVisible = model.showHintVerificationCodeView
                    verificationLocationContainer.isVisible = model.showMissingInformationView

                    verifyContentTextView.text = model.footerSupportText.render(contextOf())
                    verifyLocationTextView.text = model.missingInformationText.render(contextOf())
                    verifyContinueButton.text = model.continueWithPhoneText.toDisplayString(contextOf())
                    verifyEditButton.text = model.continueWithEmailText.toDisplayString(contextOf())
                    verifyTitleText.text = model.signInText.render(contextOf())
                }

            }
            (signInArgs is SignInArgs.SignedOut) -> {
                // signed out
                val includedBinding = FragmentSignInSignedOutIncludeBinding.inflate(
                    LayoutInflater.from(context),
                    binding.fragmentContainer,
                    false
                ).let {
                    binding.fragmentContainer.addView(it.root)
                    it
                }
                signedOutBinding = includedBinding
                with(includedBinding) {
                    with(signedOutInput) {
                        showAcceptButton = true
                        // Done only hides the keyboard and returns true to consume the action; it
                        // does not confirm the email.
                        editText.setOnEditorActionListener { _, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                includedBinding.contextOf().hideKeyboard(editText)
                                true
                            } else {
                                false
                            }
                        }
                        acceptButton.setOnClickListener {
                            includedBinding.contextOf().hideKeyboard(editText)
                            // Confirms with whatever text is in the field when the button is
                            // tapped.
                            dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed(editText.text))
                        }
                        addTextListener {
                            // Every text change is dispatched, so the state keeps the current
                            // email input.
                            dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputUpdated(it))
                        }
                    }
                }
            }
        }

        binding.textfield.setCompletionListener {
            // A code that is empty or only whitespace is ignored.
            if (it.trim().isNotEmpty()) dispatch(SignIn.Msg.UserActions.Page2Actions.DidEnterAuthCode(it))
        }

        binding.textfield.input.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // StartEditingCode is sent for partial input only: with itemCount 6, typing the
                // first to fifth digit dispatches, while an empty field or all six digits does
                // not.
                if (s != null && s.isNotEmpty() && s.length != binding.textfield.input.itemCount) {
                    dispatch(SignIn.Msg.UserActions.Page2Actions.StartEditingCode)
                }
            }
        })

        binding.textfield.setInputType(InputType.TYPE_CLASS_NUMBER)

        binding.resendCodeButton.setOnClickListener(FragmentActionClickListener(this, 0))
    }

    /**
     * Works in two passes: the first decides whether the code page must slide in or out, and the
     * second syncs enabled state, focus and keyboard for the page that is showing. It ends by
     * rebuilding the instruction text.
     */
    override fun render(model: SignIn.State) {
        var viewNeedsAnimation = false
        var animDidFinish = false
        with(binding) {
            // animate views if one of them is going to need it
            viewNeedsAnimation = model.shouldShowCodeContainer && !model.isCodeContainerShown
            animDidFinish = !model.shouldShowCodeContainer && model.isCodeContainerShown
            if (viewNeedsAnimation) {
                val animation = {
                    val duration = if (!model.skipCodeContainerAnimation) 250L else 0L
                    val accelerateInterpolator = AccelerateDecelerateInterpolator()
                    binding.fragmentContainer.animate()
                        .translationX(-binding.editingCodeContainer.width.toFloat())
                        .setDuration(duration).setInterpolator(accelerateInterpolator).start()
                    binding.editingCodeContainer.animate()
                        .translationX(0f)
                        .setDuration(duration).setInterpolator(accelerateInterpolator).start()
                    dispatch(SignIn.Msg.UserActions.ShowedCodeContainer(true))
                }
                // Before layout the width is 0, which would give a zero-distance slide, so the
                // animation is posted to run after the view tree is laid out.
                if (editingCodeContainer.width != 0) {
                    animation()
                } else {
                    // wait for views to be added to viewtree (and perhaps measured) then animate
                    binding.root.post(animation)
                }

            } else if (animDidFinish) {
                // The reverse slide always takes 250 ms; skipCodeContainerAnimation does not apply
                // here.
                val animation = {
                    val accelerateInterpolator = AccelerateDecelerateInterpolator()
                    binding.fragmentContainer.animate()
                        .translationX(0f)
                        .setDuration(250L).setInterpolator(accelerateInterpolator).start()
                    binding.editingCodeContainer.animate()
                        .translationX(binding.editingCodeContainer.width.toFloat())
                        .setDuration(250L).setInterpolator(accelerateInterpolator).start()
                    dispatch(SignIn.Msg.UserActions.ShowedCodeContainer(false))
                }
                if (editingCodeContainer.width != 0) {
                    animation()
                } else {
                    // wait for views to be added to viewtree then animate
                    binding.root.post(animation)
                }
            }
        }

        // shouldEnableInputs starts true and each branch can turn it off.
        var shouldEnableInputs = true
        var shouldDisableLoadingIndicator = false
        with(binding) {
            if (model.shouldShowCodeContainer) {
                // editing code in this state
                val wasEnabled = closeButton.isEnabled

                // codeState maps the state to the text field's look; see the property at the end
                // of the file.
                textfield.setState(model.codeState)

                if (model.isLoading || !textfield.input.isEnabled) {
                    shouldEnableInputs = false
                }

                // A valid code locks the close and resend buttons whether or not loading is in
                // progress.
                if (model.codeState == VerificationCodeTextfield.State.Valid) {
                    closeButton.isEnabled = false
                    resendCodeButton.setState(OutlineButton.State.Disabled)
                    textfield.alpha = 1f
                } else if (shouldEnableInputs != wasEnabled) {
                    closeButton.isEnabled = shouldEnableInputs
                    resendCodeButton.setState(if (shouldEnableInputs) OutlineButton.State.Idle else OutlineButton.State.Processing)

                    textfield.alpha = if (shouldEnableInputs) 1f else 0.5f
                    if (shouldEnableInputs) {
                        textfield.input.requestFocus()
                        contextOf().showKeyboard(textfield.input)
                    } else {
                        contextOf().hideKeyboard(textfield.input)
                    }
                }
            } else {
                // showing initial screen in this state
                val wasEnabled = closeButton.isEnabled
                // True when not loading. It is used as the enabled value for the close button and
                // for the email input.
                shouldDisableLoadingIndicator = !model.isLoading
                if (model.hasInputError || model.isLoading) {
                    shouldEnableInputs = false
                }

                // Written only when the value changes, and the same test below guards the focus
                // and keyboard changes.
                if (wasEnabled != shouldDisableLoadingIndicator) {
                    closeButton.isEnabled = shouldDisableLoadingIndicator
                }

                signedOutBinding?.apply {
                    val typedValueColorGrey = ResourcesCompat.getColorStateList(
                        binding.root.resources,
                        2131099785,
                        binding.root.context.theme
                    )
                    with(signedOutInput) {
                        // The accept button is disabled and tinted grey while loading or when the
                        // input has an error; a null tint restores its default look.
                        this.acceptButton.isClickable = shouldEnableInputs
                        this.acceptButton.imageTintList =
                            if (shouldEnableInputs) null else typedValueColorGrey
                        // setError gets a non-null value only when hasInputError is set, and null
                        // otherwise.
                        setError(if (model.hasInputError) "" else null)

                        if (wasEnabled != shouldDisableLoadingIndicator) {
                            setInputEnabled(shouldDisableLoadingIndicator)
                            loadingIndicator.isLoading = model.isLoading
                            // When loading ends, focus and the keyboard go back to the email
                            // field; while loading, the keyboard is hidden.
                            if (!model.isLoading) {
                                editText.requestFocus()
                                this@apply.contextOf().showKeyboard(editText)
                            } else {
                                this@apply.contextOf().hideKeyboard(editText)
                            }
                        }
                    }
                }
            }
        }

        // The chosen text is passed as the format argument of the instruction string, and the
        // result is parsed as compact HTML.
        binding.verificationInstructions.text = getString(
            2131952198, when {
                // The branches are checked in order. With no auth code request ID, the text is
                // empty. Otherwise a phone destination with a phone wins. Next, a signed-out
                // screen uses the typed email input before the state's stored email.
                model.authCodeRequestId.isNullOrEmpty() -> Text.PlainText("")
                model.authCodeDest == SignIn.State.AuthCodeDest.PHONE && model.phone != null -> Text.ResText(
                    2131952200, listOf(
                        model.phone
                    )
                )
                // For SignedOut arguments, a non-empty emailInput is used even when authCodeDest
                // is PHONE but no phone is set.
                model.args is SignInArgs.SignedOut && !model.emailInput.isNullOrEmpty() -> Text.ResText(
                    2131952199, listOf(
                        model.emailInput
                    )
                )
                model.authCodeDest == SignIn.State.AuthCodeDest.EMAIL && model.email != null -> Text.ResText(
                    2131952199, listOf(
                        model.email
                    )
                )
                else -> Text.PlainText("")
            }.render(binding.contextOf())
        ).parseAsHtml(HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    companion object {
        /**
         * Creates the fragment with its constructor that takes no parameters and then sets
         * signInArgs through the argument delegate.
         */
        fun newInstance(args: SignInArgs) = SignInFragment().apply { signInArgs = args }
    }
}

/** How the code field shows the state: checking while loading, invalid after a wrong code, empty as a new code page slides in. */
private val SignIn.State.codeState: VerificationCodeTextfield.State
    get() = when {
        // The order sets priority: loading beats a code error, so isLoading and hasCodeError both
        // true gives Processing.
        isLoading -> VerificationCodeTextfield.State.Processing
        hasCodeError -> VerificationCodeTextfield.State.Invalid
        // Reached only when neither loading nor a code error applies. Resent shows while the code
        // page is not yet recorded as shown, and Idle after that.
        !isCodeContainerShown -> VerificationCodeTextfield.State.Resent
        else -> VerificationCodeTextfield.State.Idle
    }
