/*
 * Bottom sheet behavior whose nested-scroll hooks forward to the parent behavior, except
 * pre-scroll, which does nothing. It builds two velocity thresholds at construction: one from a
 * density conversion and one from the platform's view configuration.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.privovik.squireui.utils.dpToPx

class NestedScrollingBottomSheetBehavior<V : ViewGroup>(context: Context) : SquireBottomSheetBehavior<V>(context) {

    data class NestedScrollActions<V : ViewGroup> (
        val onOutsideContentScrolledUp: V.() -> Unit,
        val onOutsideContentScrolledDown: V.() -> Unit
    )

    private val outsideContentScrolledDownVelocity: Float
    private val outsideContentScrolledUpVelocity: Float

    init {
        // Upward threshold is 42 dp in pixels; downward threshold is the scaled minimum fling
        // velocity.
        outsideContentScrolledUpVelocity = context.resources.dpToPx(42).toFloat()
        outsideContentScrolledDownVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    /**
     * Skips the superclass's pre-scroll handling and leaves consumed untouched, so every dx and dy
     * stays available to the scrolling target.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Pre-scroll distances are left unconsumed
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

}
