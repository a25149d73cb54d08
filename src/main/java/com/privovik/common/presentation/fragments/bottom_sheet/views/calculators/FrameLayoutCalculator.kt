/*
 * Computes the wrap-content height of a FrameLayout as its tallest child's height plus top and
 * bottom padding. Each child's calculator comes from the supplied factory, and the result is null
 * as soon as any child has no calculator or no height.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import android.view.View
import android.widget.FrameLayout

internal class FrameLayoutCalculator(
    private val view: FrameLayout,
    private val createNestedCalculator: (View) -> WrapContentHeightCalculator?,
) : WrapContentHeightCalculator() {

    override fun calculateHeight(widthMeasureSpec: Int, force: Boolean): Int? {
        val verticalPaddings = view.run { paddingTop + paddingBottom }
        val heightMax = (0 until view.childCount)
            .fold(initial = null as Int?) { heightMax, i ->
                val childHeight = getNestedCalculator(i)?.calculateHeight(widthMeasureSpec, force || shouldMeasureView(view))
                    ?: return null
                // Keeps the running maximum, e.g. children 40, 70 and 55 with padding 8 and 8 give
                // 86.
                if (heightMax != null && childHeight < heightMax) heightMax else childHeight
            }
        // With no children only the padding is returned.
        val contentHeight = heightMax ?: 0

        return contentHeight + verticalPaddings
    }

    private fun getNestedCalculator(index: Int): WrapContentHeightCalculator? {
        val child = view.getChildAt(index) ?: throw IndexOutOfBoundsException()
        return createNestedCalculator(child)
    }
}
