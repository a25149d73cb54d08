/*
 * Computes a layout's wrap-content height from its first child alone plus vertical padding, with
 * any further children ignored.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Calculator for any layout with singular content.
 */
internal class SingleChildLayoutCalculator(
    private val view: ViewGroup,
    private val createNestedCalculator: (View) -> WrapContentHeightCalculator?,
) : WrapContentHeightCalculator() {

    override fun calculateHeight(widthMeasureSpec: Int, force: Boolean): Int? {
        val verticalPaddings = view.run { paddingTop + paddingBottom }
        // An empty layout returns 0 without its padding.
        val child = view.children.firstOrNull() ?: return 0
        val calculator = createNestedCalculator(child) ?: return null
        // The child is forced to re-measure if the caller forces it or this layout itself needs
        // measuring.
        val childHeight = calculator.calculateHeight(widthMeasureSpec, force || shouldMeasureView(view))
            ?: return null
        return childHeight + verticalPaddings
    }
}
