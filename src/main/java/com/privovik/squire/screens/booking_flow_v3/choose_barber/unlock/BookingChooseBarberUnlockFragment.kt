/*
 * Shows a bottom sheet where the user types a code for the barber named in the args, and animates
 * the sheet through idle, loading, incorrect and unlocked states. Input flows out through
 * dispatch: each text change, the Go key, the unlock button and the close button send messages.
 * Each new state comes back through render, which rewrites the views. The args given to
 * newInstance are read back through unlockArgs, and BookingChooseBarberUnlockModule puts them into
 * the dependency scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetDialogFragment
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.contextOf
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.showKeyboard
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseBarberUnlockBinding
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State.CodeState.Idle
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State.CodeState.Incorrect
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State.CodeState.Loading
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State.CodeState.Unlocked
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import com.privovik.squire.utils.applyColorFilter
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.images.SquireAvatarView
import toothpick.config.Module

class BookingChooseBarberUnlockFragment :
    BottomSheetDialogFragment<
            BookingChooseBarberUnlock.State,
            BookingChooseBarberUnlock.Msg,
            BookingChooseBarberUnlock.Deps>(
        layoutId = R.layout.fragment_booking_choose_barber_unlock,
    ) {

    companion object {
        fun newInstance(args: BookingChooseBarberUnlockArgs) = BookingChooseBarberUnlockFragment().apply {
            // The bundle key is spelled the same as the unlockArgs property below, which reads the
            // args back.
            arguments = Bundle().apply { putParcelable("unlockArgs", args) }
        }
    }

    /**
     * Shared by all animations; the container sits at DIMMED_SCALE (40% size) except while
     * loading, when it grows to FULL_SCALE.
     */
    private val FULL_ALPHA = 1.0f
    private val FULL_SCALE = 1.0f
    private val DIMMED_SCALE = 0.4f

    override val viewModel: BookingChooseBarberUnlockViewModel by viewModel(this)

    internal val unlockArgs by FragmentArgumentDelegate<BookingChooseBarberUnlockArgs>()

    /**
     * Binds lazily to contentView with a non-null assertion, so it must only be touched once the
     * content view exists.
     */
    private val binding by viewBinding { FragmentBookingChooseBarberUnlockBinding.bind(contentView!!) }

    /**
     * Adds the module that binds unlockArgs, so dependencies built in this scope can receive the
     * fragment's args.
     */
    override fun getModules(): Array<Module> = super.getModules() + BookingChooseBarberUnlockModule(this)

    fun inputFocused(focused: Boolean) {
        binding.codeInput.setInputFocused(focused)
    }

    /**
     * Enables the field before requesting focus, because a disabled view cannot take focus. When
     * turning off, it hides the keyboard while the field is still enabled, then disables it.
     */
    private fun EditText.setInputFocused(value: Boolean) {
        if (value) {
            isEnabled = true
            requestFocus()
            context.showKeyboard(this)
        } else {
            context.hideKeyboard(this)
            isEnabled = false
        }
    }

    private fun View.animateAlpha(alpha: Float) {
        animate().alpha(alpha).setDuration(200L).start()
    }

    private fun animateScale(container: FrameLayout, scale: Float) {
        container.animate().scaleX(scale).scaleY(scale).setDuration(200L).start()
    }

    // Slides the button in from or out to the bottom while fading it.
    private fun PrimaryButton.animateButton(visible: Boolean) {
        // Made visible before the slide-in starts so the animation can be seen; hiding happens
        // only in the end action so the fade-out stays visible.
        if (visible) {
            visibility = View.VISIBLE
        }
        // Hidden means pushed down by its own height and fully transparent. INVISIBLE rather than
        // GONE keeps its layout space, so the sheet does not jump.
        animate()
            .translationY(if (visible) 0f else height.toFloat())
            .alpha(if (visible) FULL_ALPHA else 0f)
            .withEndAction { if (!visible) visibility = View.INVISIBLE }
            .setDuration(200L)
            .start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // - Init UI
        with(binding) {
            binding.barberName.text = unlockArgs.barber.name.firstName
            // Start dimmed so the first Idle render's scale animation has nothing to change.
            container.scaleX = DIMMED_SCALE
            container.scaleY = DIMMED_SCALE

            lottie.applyColorFilter(Color.ThemeColor(R.attr.brand_main))

            // Every edit, including ones made by render, is sent as OnCodeUpdated with the full
            // current text.
            codeInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p: Editable?) {
                    dispatch(BookingChooseBarberUnlock.Msg.OnCodeUpdated(p.toString()))
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
            // The keyboard's Go action goes through the unlock button's click handler. Returning
            // true consumes only that action, and other actions fall through.
            codeInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    unlockButton.performClick()

                    true
                } else {
                    false
                }
            }

            // Focus the code input once the view has been laid out.
            codeInput.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first call so focus and the keyboard are requested once,
                    // after the first layout, not on every relayout.
                    view?.removeOnLayoutChangeListener(this)
                    inputFocused(true)
                }
            })

            unlockButton.setOnClickListener { dispatch(BookingChooseBarberUnlock.Msg.OnValidate) }
            closeButton.setOnClickListener { dispatch(BookingChooseBarberUnlock.Msg.CloseScreen) }
        }
    }

    override fun render(state: BookingChooseBarberUnlock.State) {
        with(binding) {
            avatar.state = SquireAvatarView.State.Load(state.barberInitials, state.barberPhotoUrl)

            val code = state.codeState
            // Each code state picks its own subtitle text from the state, which is resolved
            // against the binding's context.
            val subtitleText = when (code) {
                is Idle -> codeTitleText
                is Loading -> codeSubtitleText
                is Incorrect -> incorrectCodeText
                is Unlocked -> unlockButtonText
            }
            subtitle.text = subtitleText.resolve(contextOf(binding))

            val codeInput = codeInput
            // Replacing only on a mismatch stops a loop: the replace fires the watcher, which
            // dispatches the same code again. It also keeps the cursor in place while the user
            // types, e.g. text "12" and state code "12" leave the field untouched.
            if (codeInput.text.toString() != code.code) {
                codeInput.text.replace(0, codeInput.text.length, code.code)
            }

            val container = container
            val icon = icon
            val close = closeButton
            val unlock = unlockButton
            val lottie = lottie

            val alpha = FULL_ALPHA
            val scale = DIMMED_SCALE
            // The button is enabled from hasCode in every branch, but it is only shown in Idle and
            // Incorrect.
            val canUnlock = state.hasCode

            // Idle and Incorrect look the same except for the subtitle. Loading and Unlocked both
            // lock the sheet: no close, no input and no dismissal.
            when (code) {
                is Idle -> {
                    lottie.visibility = View.GONE
                    lottie.cancelAnimation()
                    icon.setImageResource(R.drawable.ic_handshake)

                    close.animateAlpha(alpha)
                    animateScale(container, scale)
                    unlock.animateButton(true)
                    // After Loading has disabled the input, returning to Idle re-enables it and
                    // shows the keyboard again. If it is already enabled, focus is left alone.
                    if (!codeInput.isEnabled) {
                        inputFocused(true)
                    }

                    closeButton.isEnabled = true
                    unlock.isEnabled = canUnlock

                    isDismissible = true
                }

                is Loading -> {
                    lottie.visibility = View.GONE
                    lottie.cancelAnimation()
                    icon.setImageResource(R.drawable.ic_handshake)

                    close.animateAlpha(0F)
                    // Loading is the only state that grows the container to full size; the other
                    // states shrink it back.
                    animateScale(container, FULL_SCALE)
                    unlock.animateButton(false)
                    // Disables the input, so typing cannot change the code while it is being
                    // checked.
                    inputFocused(false)

                    closeButton.isEnabled = false
                    unlock.isEnabled = canUnlock

                    isDismissible = false
                }

                is Incorrect -> {
                    lottie.visibility = View.GONE
                    lottie.cancelAnimation()
                    icon.setImageResource(R.drawable.ic_handshake)

                    close.animateAlpha(alpha)
                    animateScale(container, scale)
                    unlock.animateButton(true)
                    if (!codeInput.isEnabled) {
                        inputFocused(true)
                    }

                    closeButton.isEnabled = true
                    unlock.isEnabled = canUnlock

                    isDismissible = true
                }

                is Unlocked -> {
                    icon.setImageDrawable(null)

                    // Playing only when the view is still GONE means repeated Unlocked renders do
                    // not restart the animation from progress 0.
                    if (lottie.visibility == View.GONE) {
                        lottie.visibility = View.VISIBLE
                        lottie.progress = 0f
                        lottie.playAnimation()
                    }

                    close.animateAlpha(alpha = 0f)
                    animateScale(container, scale)
                    unlock.animateButton(false)
                    // Fades the button again after animateButton, which already fades it out while
                    // sliding it down.
                    unlock.animateAlpha(0f)
                    inputFocused(false)

                    closeButton.isEnabled = false
                    unlock.isEnabled = canUnlock

                    isDismissible = false
                }
            }


            // Dismisses the sheet, then sets a callback that reports ScreenWasClosed when the
            // dismissal is delivered.
            if (state.closeScreen) {
                dismiss()
                onDismissCallback = { dispatch(BookingChooseBarberUnlock.Msg.ScreenWasClosed) }
            }
        }
    }

}
