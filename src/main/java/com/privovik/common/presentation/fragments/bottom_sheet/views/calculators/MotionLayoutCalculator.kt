/*
 * Measures a BottomSheetMotionLayout like any other real view but reports its startWrapHeight
 * instead of its measured height.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import androidx.constraintlayout.motion.widget.BottomSheetMotionLayout

internal class MotionLayoutCalculator(
    private val view: BottomSheetMotionLayout
) : RealViewCalculator(view) {

    override fun measureHeight(): Int {
        return view.startWrapHeight
    }
}
