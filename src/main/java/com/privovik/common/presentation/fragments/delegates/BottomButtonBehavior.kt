/*
 * Slides a bottom view down whenever a nested pre-scroll reports any horizontal movement, and
 * slides it back up once the nested scroll stops.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import kotlin.math.abs

class BottomButtonBehavior<V : View> : HideBottomViewOnScrollBehavior<V>() {
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Vertical dy is ignored here and consumed stays untouched, so the scroll passes through.
        if (abs(dx) > 0) {
            slideDown(child)
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        slideUp(child)
    }
}
