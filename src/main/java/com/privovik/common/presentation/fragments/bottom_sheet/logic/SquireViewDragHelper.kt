/*
 * Extends ViewDragHelper for bottom sheets. The edge sizes are taken from a theme attribute, and
 * the settle animation uses its own easing curve.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.privovik.common.R
import com.privovik.common.presentation.fragments.bottom_sheet.material.ViewDragHelper
import kotlin.math.roundToInt

internal class SquireViewDragHelper(
    forParent: ViewGroup,
    cb: ViewDragHelper.Callback,
) : ViewDragHelper(
    forParent.context,
    forParent,
    cb
) {

    init {
        var value = TypedValue()
        forParent.context.theme.resolveAttribute(R.attr.squireBottomSheetTouchSlopOverride, value, true)
        // The raw attribute data is scaled in both directions. For example, data 30 gives a
        // minimum of 20 and a maximum of 45.
        minEdgeSize = (value.data.toFloat() / 1.5).roundToInt()
        maxEdgeSize = (value.data.toFloat() * 1.5).roundToInt()
    }

    override fun createInterpolator(): Interpolator {
        // These are cubic Bézier control points (0.37, 0) and (0.15, 1), which start slowly and
        // ease out at the end.
        return PathInterpolatorCompat.create(0.37f, 0.0f, 0.15f, 1.0f)
    }

}
