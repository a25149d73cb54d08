package com.privovik.common.presentation.fragments.bottom_sheet.material

import android.content.Context
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.customview.widget.ViewDragHelper as AndroidxViewDragHelper

/**
 * Drag helper of the sheet over androidx's [AndroidxViewDragHelper]: a subclass sets the range of
 * its edge size and the interpolator its settling motion uses.
 */
open class ViewDragHelper(
    context: Context,
    forParent: ViewGroup,
    cb: Callback,
) {

    abstract class Callback : AndroidxViewDragHelper.Callback()

    val helper: AndroidxViewDragHelper = AndroidxViewDragHelper.create(forParent, cb)

    var minEdgeSize: Int = helper.edgeSize
    var maxEdgeSize: Int = helper.edgeSize

    protected open fun createInterpolator(): Interpolator = Interpolator { t ->
        val f = t - 1.0f
        f * f * f * f * f + 1.0f
    }
}
