/*
 * Measures a view directly and caches its height, measuring again only when forced or when the
 * view has a layout request pending.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views.calculators

import android.view.View

internal open class RealViewCalculator(
    private val view: View,
) : WrapContentHeightCalculator() {

    /**
     * The largest size a MeasureSpec can hold, so AT_MOST lets the view pick its own height.
     */
    private val measureSpec: Int = View.MeasureSpec.makeMeasureSpec(0x3FFFFFFF, View.MeasureSpec.AT_MOST)
    private var cachedHeight: Int? = null

    override fun calculateHeight(widthMeasureSpec: Int, force: Boolean): Int? {
        val needMeasure = force || view.isLayoutRequested
        return if (!needMeasure && cachedHeight != null) {
            cachedHeight
        } else {
            view.measure(widthMeasureSpec, measureSpec)
            // Whatever a subclass reports is the value that gets cached.
            measureHeight().also { cachedHeight = it }
        }
    }

    protected open fun measureHeight(): Int {
        return view.measuredHeight
    }
}
