/*
 * Draws a rounded outline around an input's container as its foreground and animates the stroke
 * width between 0 and 1 dp. initialize must run first to attach the drawable. showFocused and
 * showError set the stroke color and play the animator forward. showIdle plays it backward, and
 * since the animator and drawable are shared, each call continues from the last stroke width.
 */
package com.privovik.squireui.inputs.appearance

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.privovik.squireui.inputs.SquireInput
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class OutlineInputAppearance(
    private val appearanceContainer: FrameLayout,
    cornerRadius: Float
) : SquireInput.Appearance {

    private val context = appearanceContainer.context

    /**
     * The animated value is read as dp, so at full progress on a 2.0 density screen the stroke is
     * 2 px. The listener reads shapeDrawable only when a frame runs, after construction, even
     * though that property is declared below.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f)
        .setDuration(200)
        .apply {
            interpolator = FastOutSlowInInterpolator()
            // Grows the outline stroke with the animation progress
            addUpdateListener { animation ->
                shapeDrawable.setStrokeWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        animation.animatedValue as Float,
                        context.resources.displayMetrics
                    )
                )
            }
        }

    private val shapeDrawable =
        MaterialShapeDrawable(
            ShapeAppearanceModel().withCornerSize(cornerRadius)
        ).apply {
            setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
            // The stroke starts at zero width, so no outline shows until focus or error.
            setStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    context.resources.displayMetrics
                )
            )
        }

    override fun initialize() {
        appearanceContainer.setForeground(shapeDrawable)
    }

    override fun showIdle() {
        animator.reverse()
    }

    override fun showError(color: Int) {
        shapeDrawable.setStrokeColor(ColorStateList.valueOf(color))
        animator.start()
    }

    override fun showFocused(color: Int) {
        shapeDrawable.setStrokeColor(ColorStateList.valueOf(color))
        animator.start()
    }
}
