/*
 * Shows a bottom sheet where the user types a promo code and sends it to the view model as an
 * apply message. The view model's state drives render. While idle, the sheet is open, dismissible
 * and focused on the field. While applying, it switches to a hidden appearance behind a
 * transparent scrim that still blocks touches, and once applied it is dismissed. The enter
 * transition is held back when the view is created and released by render.
 */
package com.privovik.squire.screens.booking_flow_v3.promo

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.addAppearanceCallback
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.showKeyboard
import com.privovik.common.utils.viewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingPromoCodeBinding

import toothpick.config.Module

class BookingPromoCodeFragment :
    BottomSheetFragment<BookingPromoCode.State, BookingPromoCode.Msg, BookingPromoCode.Deps>(
        layoutId = R.layout.fragment_booking_promo_code
    ) {
    companion object {
        fun newInstance() = BookingPromoCodeFragment()
    }

    /**
     * Built through ViewModelProvider, so repeated reads reuse the same instance;
     * LazyThreadSafetyMode.NONE adds no locking, so it must be read from one thread only.
     */
    override val viewModel: BookingPromoCodeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingPromoCodeViewModel::class.java]
    }
    /**
     * The binding needs contentView to exist on first read, otherwise the !! throws.
     */
    private val binding by viewBinding { FragmentBookingPromoCodeBinding.bind(contentView!!) }

    /** The system back closes this sheet alone. */
    override val backButtonCallback: (() -> Unit)? get() = backCallback

    override fun getModules(): Array<Module> = arrayOf<Module>() +
        BookingPromoCodeModule(this)

    /**
     * The theme-coloured scrim is used while the field is shown; the transparent one still blocks
     * the screen below while a code is being applied.
     */
    private val defaultScrimInfo by lazy { ScrimInfo.fromThemeColor(requireContext()) }
    private val hiddenScrimInfo by lazy { ScrimInfo.transparentWithBlocking(blocksInteractionBelow = true) }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, root: ViewGroup) {
        super.initBehavior(behavior, root)
        behavior.setScrimInfo(defaultScrimInfo)
        // Each time the sheet becomes visible in the wrap-content appearance, the field regains
        // focus if shouldRequestFocusOnSheetShown is set; the hidden appearance leaves focus
        // alone.
        behavior.addAppearanceCallback { appearance, isHidden ->
            if (!isHidden && appearance is WrapContentHeightBottomSheetAppearance) {
                with(binding.codeInputLayout) {
                    if (shouldRequestFocusOnSheetShown) {
                        editText.requestFocus()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the sheet from animating in before render has drawn the first state.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            applyButton.setOnClickListener {
                dispatch(BookingPromoCode.Msg.OnApplyClicked(codeInputLayout.getText()))
            }
            // Recomputed on each change so that Apply is enabled only for a non-blank code; three
            // spaces keep it disabled.
            codeInputLayout.add {
                binding.applyButton.isEnabled =
                    binding.codeInputLayout.getText().isNotBlank()
            }
            codeInputLayout.setShowAcceptButton(false)
            // The keyboard action reuses Apply's click, so it sends the same message as tapping
            // the button.
            codeInputLayout.editText.setOnEditorActionListener { _, _, _ ->
                applyButton.performClick()
            }
            // Replaces any existing filters with one that upper-cases typed or pasted text, so
            // "summer" becomes "SUMMER".
            codeInputLayout.editText.setFilters(arrayOf(InputFilter.AllCaps()))
        }
    }

    /**
     * Undoes hideCodeInput step by step; Apply is recomputed from the current text because hiding
     * forced it off.
     */
    private fun showInputState() {
        with(binding) {
            dismissButton.setOnClickListener { dismiss() }
            codeInputLayout.setInputEnabled(true)
            codeInputLayout.isLocked = false
            isDismissible = true
            applyButton.isEnabled = codeInputLayout.getText().isNotBlank()

            with(behavior!!) {
                applyAppearance(WrapContentHeightBottomSheetAppearance())
                setScrimInfo(defaultScrimInfo)
            }

            // Focus and keyboard are requested on every idle render, not only the first.
            codeInputLayout.editText.requestFocus()
            codeInputLayout.editText.context.showKeyboard(codeInputLayout.editText)

            startPostponedEnterTransition()
        }
    }

    /**
     * Locks the sheet while a code is applied: no dismiss tap, a disabled and locked field, a
     * disabled Apply, and the hidden appearance; behavior must already be set.
     */
    private fun hideCodeInput() {
        with(binding) {
            dismissButton.setOnClickListener(null)
            codeInputLayout.setInputEnabled(false)
            codeInputLayout.isLocked = true
            isDismissible = false
            applyButton.isEnabled = false

            with(behavior!!) {
                applyAppearance(HiddenBottomSheetAppearance)
                setScrimInfo(hiddenScrimInfo)
            }
        }
    }

    override fun render(state: BookingPromoCode.State) {
        when (state.applyState) {
            BookingPromoCode.State.ApplyState.Idle -> {
                showInputState()
            }

            BookingPromoCode.State.ApplyState.ApplyInProgress -> {
                hideCodeInput()

                // Covers a first state that is already in progress, so the postponed transition is
                // still released.
                startPostponedEnterTransition()
            }

            BookingPromoCode.State.ApplyState.Applied -> {
                hideCodeInput()
                dismiss()
            }
        }
    }
}
