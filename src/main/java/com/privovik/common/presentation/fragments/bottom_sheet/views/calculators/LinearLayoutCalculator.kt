/*
 * Computes the wrap-content height of a LinearLayout as the sum of its children's heights plus
 * vertical padding, returning null if any child has no calculator or no height.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

internal class LinearLayoutCalculator(
    private val view: LinearLayout,
    private val createNestedCalculator: (View) -> WrapContentHeightCalculator?,
) : WrapContentHeightCalculator() {

    override fun calculateHeight(widthMeasureSpec: Int, force: Boolean): Int? {
        val verticalPaddings = view.run { paddingTop + paddingBottom }
        val forceChildren = force || shouldMeasureView(view)
        // Sorting by weight only changes the order children are measured; unweighted ones come
        // first, and the sum stays the same, e.g. 30, 20 and 50 with padding 4 and 4 give 108.
        val contentHeight = view.children
            .sortedBy { (it.layoutParams as LinearLayout.LayoutParams).weight }
            .fold(initial = 0) { totalHeight, child ->
                totalHeight + (createNestedCalculator(child)
                    ?.calculateHeight(widthMeasureSpec, forceChildren)
                    ?: return null)
            }

        return contentHeight + verticalPaddings
    }
}
