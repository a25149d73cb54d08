/*
 * Forces its measured size to a square by measuring against the width constraint on both axes.
 */
package com.privovik.squireui.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout @JvmOverloads constructor(context: Context,
                                attrs: AttributeSet? = null,
                                defStyleAttr: Int = 0,
                                defStyleRes: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The height spec is ignored, so an exact width of 200px measures as 200 by 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ensure the width and height are equal
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
