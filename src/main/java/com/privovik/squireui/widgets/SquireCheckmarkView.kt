/*
 * Image view that shows the check-mark drawable over a filled oval background set up in init. The
 * oval's color is taken from the view's styled attribute at index 0 when that is present.
 * Otherwise the color depends on the theme: sqAccent when sqPrimary is exactly black, and black in
 * every other case.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fullstory.FS
import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveColorAttr

class SquireCheckmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squireCheckmarkViewStyle,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val d = ShapeDrawable(OvalShape())
        background = d

        // Goes through applyImageResource, which hands ImageView instances to
        // FS.Resources_setImageResource.
        applyImageResource(this, R.drawable.ic_check_mark)

        // Load attributes
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SquireCheckmarkView, defStyleAttr, 0
        )

        if (a.hasValue(0)) {
            d.paint.color = a.getColor(
                0,
                Color.BLACK,
            )
        } else {
            // Only an exact match with opaque black counts as dark, so a near-black primary still
            // gets a black oval.
            val isDark = (context.resolveColorAttr(R.attr.sqPrimary) == Color.BLACK)
            d.paint.color = if (isDark) {
                context.resolveColorAttr(R.attr.sqAccent)
            } else {
                Color.BLACK
            }
        }

        // The TypedArray is released once the color is resolved; it is not read again.
        a.recycle()
    }


    /**
     * Sets the horizontal padding to a third of the measured width so the round background
     * stays visible around the image; the vertical padding is left unchanged.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val paddingHorizontal = measuredWidth / 3
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
    }

    companion object {
        private fun applyImageResource(view: AppCompatImageView, resId: Int) {
            if (view is ImageView) {
                FS.Resources_setImageResource(view, resId)
            } else {
                view.setImageResource(resId)
            }
        }
    }
}
