package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.ValueAnimator
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref
import rounding.FloatToIntRounder

/**
 * Uses the same margin scaling as SnapshotMarginAnimationListener and adds a one-time bottom sheet
 * fade-in.
 */
class SnapshotFadeAnimationListener(
    private val fragment: BookingMapFragment,
    private val state: Ref.BooleanRef,
    private val marginStart: Int,
    private val marginEnd: Int,
    private val marginTop: Int,
    private val marginBottom: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float

        val parent = fragment.binding.mapSnapshotContainer

        val parentParams = parent.layoutParams as FrameLayout.LayoutParams

        parentParams.setMarginStart(
            FloatToIntRounder.round(marginStart * value)
        )
        parentParams.setMarginEnd(
            FloatToIntRounder.round(marginEnd * value)
        )
        parentParams.topMargin = FloatToIntRounder.round(marginTop * value)
        parentParams.bottomMargin = FloatToIntRounder.round(marginBottom * value)
        parent.layoutParams = parentParams

        // The first frame below 0.4 shows the bottom sheet. Clearing state.element stops later
        // frames from repeating it.
        if (value < 0.4F) {
            if (state.element) {
                fragment.animateBottomSheetAlpha(visible = true)
                state.element = false
            }
        }
    }
}
