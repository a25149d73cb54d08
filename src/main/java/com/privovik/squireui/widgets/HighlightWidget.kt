/*
 * Draws a rounded background tinted with the theme's colorPrimary and pins a squircle icon to the
 * vertical center of its end edge, inset by a small margin.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.fullstory.FS
import com.privovik.squireui.R
import com.google.android.material.color.MaterialColors

class HighlightWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.widget_background)
        // MaterialColors.getColor throws if the theme does not define colorPrimary, and
        // "ThemeColor" is used in that error message.
        backgroundTintList = ColorStateList.valueOf(MaterialColors.getColor(context, R.attr.colorPrimary, "ThemeColor"))

        ImageView(context).apply {
            FS.Resources_setImageResource(this, R.drawable.ic_squircle)

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                marginEnd = resources.getDimensionPixelSize(R.dimen.lib_margin_small)
            }
            // ImageView has no addView, so this call goes to the enclosing HighlightWidget, which
            // adds the icon as its child.
            addView(this, params)
        }
    }
}
