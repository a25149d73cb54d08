/*
 * Shows a confirmation bottom-sheet dialog for a fragment, with title, confirm and cancel texts
 * and callbacks supplied by the caller. createView builds the dialog, fills its bound layout and
 * wires the buttons, but returns only an empty FrameLayout that fills the container, because the
 * sheet lives in the dialog's own window. show() goes ahead only from the hidden state, registers
 * a state callback and expands the sheet on the next frame. When the sheet is hidden again, the
 * callback unregisters itself, dismisses the dialog and runs onDialogCollapsedAction. destroyView
 * unregisters the callback, dismisses the dialog and drops it.
 */
package com.privovik.common.presentation.fragments.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.LayoutConfirmationDialogBinding
import com.privovik.common.presentation.fragments.bottom_sheet.SquireBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior as MaterialBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.utils.context
import com.privovik.resources.Text

internal class FragmentConfirmationDialogDelegate(
    rootProvider : () -> View,
    fragment : Fragment,
    val dialogTitle: Text,
    val confirmTitle: Text,
    val cancelTitle: Text,
    val confirmAction: () -> Unit,
    val cancelAction: () -> Unit,
    val onDialogCollapsedAction: () -> Unit,
) : FragmentUiDelegate<FragmentConfirmationDialogDelegate>(
    fragment,
    rootProvider
) {

    /**
     * Set by createView and cleared by destroyView. The inner dialog reads it through the outer
     * instance, so its hide lambda and its callback do nothing once it is null.
     */
    internal var confirmationDialog : ConfirmationBottomSheetDialog? = null

    override fun createView(container: ViewGroup): View {
        confirmationDialog = ConfirmationBottomSheetDialog(container.context)
        // The listeners only invoke the caller's actions and none of them hides the sheet. The
        // cancel and close buttons both map to cancelAction.
        confirmationDialog?.binding?.apply {
            dialogTitle.text = this@FragmentConfirmationDialogDelegate.dialogTitle.resolve(container.context)
            confirmationDialogConfirm.setText(confirmTitle.resolve(container.context))
            confirmationDialogCancel.setText(cancelTitle.resolve(container.context))
            confirmationDialogConfirm.setOnClickListener { confirmAction.invoke() }
            confirmationDialogCancel.setOnClickListener { cancelAction.invoke() }
            confirmationDialogClose.setOnClickListener { cancelAction.invoke() }
            root.applyBottomDefaultInsets()
        }
        return FrameLayout(container.context).apply {
            // Only FrameLayout, CoordinatorLayout and ConstraintLayout parents are supported; any
            // other container throws IllegalArgumentException.
            layoutParams = when (container) {
                is FrameLayout -> FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                is CoordinatorLayout -> CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                is ConstraintLayout -> ConstraintLayout.LayoutParams(0, 0).apply {
                    // A 0 by 0 size with all four edges constrained to the parent makes the view
                    // stretch to fill it, as the other branches do.
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }
                else -> throw IllegalArgumentException("Can't attach $this to $container")
            }
        }
    }

    override fun destroyView() {
        confirmationDialog?.apply {
            // The callback is removed before dismissing, so no later state change reaches it and
            // triggers onDialogCollapsedAction.
            behavior.removeBottomSheetCallback(bottomSheetCallback)
            dismiss()
        }
        confirmationDialog = null
    }

    internal inner class ConfirmationBottomSheetDialog(
        context : Context,
    ) : SquireBottomSheetDialog(context, {
        confirmationDialog?.behavior?.hideSheet()
    }) {

        val binding : LayoutConfirmationDialogBinding

        // Added in each show() and removed by itself once the sheet is hidden, so each completed
        // show and hide cycle leaves no callback registered.
        val bottomSheetCallback = object : MaterialBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 5: the sheet is hidden
                if (newState == 5) {
                    behavior.removeBottomSheetCallback(this)
                    confirmationDialog?.dismiss()
                    onDialogCollapsedAction.invoke()
                }
            }
        }

        init {
            // Inflated without a parent; setContentView below gives the view its place in the
            // dialog.
            val layout = LayoutInflater.from(context).inflate(R.layout.layout_confirmation_dialog, null, false)

            binding = LayoutConfirmationDialogBinding.bind(layout)

            setContentView(layout)

            behavior.setScrimInfo(ScrimInfo.fromThemeColor(binding.context))
        }

        override fun show() {
            // only shown again once the sheet is hidden (state 5)
            if (behavior.state != 5) {
                return
            }

            behavior.isPostponeEnterTransition = true

            super.show()

            // The sheet is set to hidden after the window is shown and before the callback is
            // registered, so the expand posted below starts from the hidden state.
            behavior.state = 5

            behavior.addBottomSheetCallback(bottomSheetCallback)

            fun expandDialog() {
                behavior.setState(MaterialBottomSheetBehavior.STATE_EXPANDED)
            }

            // Expanding runs on the next animation frame rather than inside this call, so the
            // hidden state set above applies first and the sheet moves from hidden to expanded.
            binding.root.postOnAnimation { expandDialog() }
        }
    }
}
