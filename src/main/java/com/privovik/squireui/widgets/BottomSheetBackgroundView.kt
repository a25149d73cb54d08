/*
 * Draws a bottom sheet background from a GradientDrawable given by the background attribute, or
 * from a default resource when that attribute is missing or holds another drawable type.
 * setCornerRadius then rounds only the top corners.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.privovik.squireui.R

class BottomSheetBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val background: GradientDrawable

    init {
        background = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBackgroundView).run {
            val drawable = (getDrawable(R.styleable.BottomSheetBackgroundView_background) as? GradientDrawable)
                ?: ResourcesCompat.getDrawable(resources, R.drawable.squ_bottom_sheet_background, null) as GradientDrawable

            recycle()

            drawable
        }
        // The view draws its own copy, so a radius set here leaves other users of the drawable as
        // they are.
        setBackground(background.mutate())
    }

    fun setCornerRadius(cornerRadius: Float) {
        // The eight entries are x and y radii for top-left, top-right, bottom-right and
        // bottom-left. A radius of 16f gives [16, 16, 16, 16, 0, 0, 0, 0], rounding only the top.
        background.cornerRadii = FloatArray(8) {
            if (it in 0..<4){
                cornerRadius
            } else {
                0f
            }
        }
    }
}
