/*
 * Image view that scales its drawable uniformly with a matrix so it fills the padded content area.
 * The top-left corner stays pinned and any overflow is cropped at the bottom or right. Every
 * constructor switches to MATRIX scale type so the custom image matrix takes effect, and setFrame
 * and onLayout recompute the matrix.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView : AppCompatImageView {
    constructor(context: Context) : super(context) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
        attrs,
        defStyle) {
        scaleType = ScaleType.MATRIX
    }

    /**
     * Scales the drawable so it covers the view, anchored at the top-left corner.
     */
    fun applyTopCropMatrix() {
        val m = imageMatrix
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val drawableWidth = drawable?.intrinsicWidth ?: return
        val drawableHeight = drawable?.intrinsicHeight ?: return

        var mult: Float
        // Cross-multiplied aspect test: a 200x100 drawable in a 100x100 area is relatively wider,
        // so it scales by height to 1.0 and the right 100px are cropped.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            mult = viewHeight / drawableHeight.toFloat() // use height as
            // multiplier
        } else {
            mult = viewWidth / drawableWidth.toFloat() // use width as multiplier
        }

        m.setScale(mult, mult)
        setImageMatrix(m)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTopCropMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        applyTopCropMatrix()
        return super.setFrame(l, t, r, b)
    }
}
