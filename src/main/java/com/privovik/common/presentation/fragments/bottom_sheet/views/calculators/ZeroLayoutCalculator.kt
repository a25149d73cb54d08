package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

/**
 * Calculator for a layout with no height.
 */
internal object ZeroLayoutCalculator : WrapContentHeightCalculator() {
    /**
     * Always 0, whatever the width spec or force flag.
     */
    override fun calculateHeight(widthMeasureSpec: Int, force: Boolean): Int {
        return 0
    }
}
