/*
 * A Material bottom sheet dialog configured for edge-to-edge display and back handling through a
 * callback. The init block removes background dimming, sets the window animation style and sends
 * back presses to backButtonCallback. createBehavior always builds a SquireBottomSheetBehavior,
 * which is what lets getBehavior cast safely. findBottomSheet detaches the base dialog's
 * bottomSheetCallback after the lookup, and show adjusts the sheet layout once it is on screen.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.core.view.WindowCompat

import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior as MaterialBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.material.MaterialBottomSheetDialog

open class SquireBottomSheetDialog(context: Context, private val backButtonCallback: () -> Unit): MaterialBottomSheetDialog(context) {

    init {
        window!!.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.windowAnimations = R.style.Animation_Squire_BottomSheet
        }

        // This callback takes over from the dialog's default back handling, so a back press runs
        // only backButtonCallback.
        onBackPressedDispatcher.addCallback {
            backButtonCallback.invoke()
        }
    }

    final override fun createBehavior(bottomSheet: FrameLayout): MaterialBottomSheetBehavior<FrameLayout> {
        return SquireBottomSheetBehavior(bottomSheet.context)
    }

    final override fun findBottomSheet(): FrameLayout {
        try {
            return super.findBottomSheet()!!
        } finally {
            // Runs in finally, so the base callback is removed even when the lookup fails or the
            // !! throws.
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
    }

    final override fun getBehavior(): SquireBottomSheetBehavior<FrameLayout> {
        // Works only because createBehavior, being final, always returns a
        // SquireBottomSheetBehavior.
        return super.getBehavior() as SquireBottomSheetBehavior<FrameLayout>
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Lets the dialog window draw behind the system bars. fitsSystemWindows is then cleared on
        // the outside-touch and coordinator views so they do not pad themselves for the insets.
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

        findViewById<View>(R.id.touch_outside)?.fitsSystemWindows = false
        findViewById<View>(R.id.coordinator)?.fitsSystemWindows = false
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog can still be cancelled, for example by back, but a tap outside the sheet does
        // not close it.
        cancelable = true
        canceledOnTouchOutside = false
    }

    override fun show() {
        super.show()
        // Runs after super.show, so the sheet has already been shown when its layout is adjusted.
        adjustSheetLayout()
    }
}
