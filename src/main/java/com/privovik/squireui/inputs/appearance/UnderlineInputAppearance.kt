/*
 * Adds a 2 dp bar along the bottom of an input's container as its focus and error indicator.
 * initialize must run first to insert the hidden bar. showFocused and showError tint the bar and
 * play a grow animation, while showIdle hides it at once with no animation.
 */
package com.privovik.squireui.inputs.appearance

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.privovik.resources.Color
import com.privovik.squireui.R
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.utils.dpToPx

class UnderlineInputAppearance(private val appearanceContainer: FrameLayout) : SquireInput.Appearance {

    private val context = appearanceContainer.context

    /**
     * Scales x from 0 to 1 with y fixed and the pivot on the left edge, so the bar sweeps in from
     * left to right over 200 ms.
     */
    private val animation = ScaleAnimation(
        0f,
        1f,
        1f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 200
        interpolator = FastOutSlowInInterpolator()
    }

    private val line = View(context).apply {
        background = ShapeDrawable(RectShape()).apply {
            // The theme color is only the starting paint, because every show call tints over it.
            paint.color = Color.ThemeColor(R.attr.squireSecondary).resolve(context)
        }
    }

    override fun initialize() {
        appearanceContainer.addView(line, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            context.resources.dpToPx(2),
            Gravity.BOTTOM
        ))

        line.visibility = View.INVISIBLE
    }

    override fun showIdle() {
        line.visibility = View.INVISIBLE
    }

    override fun showError(color: Int) {
        line.visibility = View.VISIBLE
        // mutate keeps the tint on this bar's drawable rather than on state it may share with
        // other drawables.
        line.background.mutate().setTint(color)
        line.startAnimation(animation)
    }

    override fun showFocused(color: Int) {
        line.visibility = View.VISIBLE
        line.background.mutate().setTint(color)
        line.startAnimation(animation)
    }
}
