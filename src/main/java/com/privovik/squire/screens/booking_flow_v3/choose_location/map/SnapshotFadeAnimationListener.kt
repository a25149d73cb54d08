/*
 * Scales each target margin of the snapshot container by the animator's current float value, and
 * fades the bottom sheet back in once while the margins shrink. For example, marginTop 40 at value
 * 0.5 gives a top margin of 20.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.ValueAnimator
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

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

        val parent = fragment.binding.onMapSnapshotContainerLayout

        val parentParams = parent.layoutParams as FrameLayout.LayoutParams

        parentParams.setMarginStart(
            (marginStart * value).roundToInt()
        )
        parentParams.setMarginEnd(
            (marginEnd * value).roundToInt()
        )
        parentParams.topMargin = (marginTop * value).roundToInt()
        parentParams.bottomMargin = (marginBottom * value).roundToInt()
        parent.layoutParams = parentParams

        // The shared BooleanRef makes the fade fire only on the first frame below 0.4; it is then
        // cleared, so later frames skip the fade.
        if (value < 0.4F) {
            if (state.element) {
                BookingMapFragment.animateBottomSheetAlpha(fragment, true)
                state.element = false
            }
        }
    }
}
