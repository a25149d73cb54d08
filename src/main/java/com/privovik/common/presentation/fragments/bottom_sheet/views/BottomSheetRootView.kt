/*
 * A vertical root layout that notes whether layout was requested while its children were being
 * drawn, and can search for the deepest descendant that requested layout. dispatchDraw raises a
 * flag around child drawing, requestLayout turns that flag into layoutRequestPending, and onLayout
 * clears it back to null when a layout pass runs.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

class BottomSheetRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomSheetLinearLayout(context, attrs) {

    /**
     * True only while super.dispatchDraw runs and only if this view had no layout pending when
     * drawing started.
     */
    private var dispatchingDraw: Boolean = false
    /**
     * null means no request was caught since the last onLayout; true means requestLayout ran
     * during child drawing.
     */
    var layoutRequestPending: Boolean? = null
        private set

    /*
     Walks down the children that requested layout and returns the single deepest one.
     Returns the view itself when no child requested layout, and null when several did.
     */
    fun findViewThatRequestedLayout(view: View): View? {
        if (view is ViewGroup) {
            val childrenThatRequestedLayout = view.children.filter { it.isLayoutRequested }.toSet()

            val viewsThatRequestedLayout = childrenThatRequestedLayout
                .map(::findViewThatRequestedLayout)
                .filter { it?.parent != this }

            return when (viewsThatRequestedLayout.size) {
                0 -> view
                1 -> viewsThatRequestedLayout.first()
                else -> null
            }
        }

        return view
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (!isLayoutRequested) {
            dispatchingDraw = true
        }
        super.dispatchDraw(canvas)
        dispatchingDraw = false
    }

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        layoutRequestPending = null
    }

    final override fun requestLayout() {
        super.requestLayout()
        // Only the first request during a draw sets the value, and it stays true until onLayout
        // resets it.
        if (dispatchingDraw && layoutRequestPending == null) {
            layoutRequestPending = true
        }
    }
}
