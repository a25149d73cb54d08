package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import android.view.View
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView

/**
 * Utility class to calculate intrinsic height of view with `WRAP_CONTENT` height.
 */
internal abstract class WrapContentHeightCalculator {

    /**
     * Calculates intrinsic height of view with `WRAP_CONTENT` height.
     *
     * @param widthMeasureSpec the measure spec for width
     * @param force if true, children re-measures forcibly
     * @return calculated `WRAP_CONTENT` height intrinsic, or null if isn't possible
     */
    abstract fun calculateHeight(widthMeasureSpec: Int, force: Boolean): Int?

    companion object {
        @JvmStatic
        fun shouldMeasureView(view: View): Boolean {
            // The root view and its direct children are never forced to re-measure here, even when
            // they request layout.
            return view !is BottomSheetRootView &&
                    view.parent !is BottomSheetRootView &&
                    view.isLayoutRequested
        }
    }
}
