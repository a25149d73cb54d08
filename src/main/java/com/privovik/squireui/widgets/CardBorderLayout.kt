/*
 * Wraps its children in a ConstraintLayout that draws a rounded, transparent-filled border on a
 * background view and animates that border. Init reads three styled attributes, inserts the border
 * view beneath all children and builds its MaterialShapeDrawable. It then creates an AnimatorSet
 * that plays stroke width, stroke color and, when animateFromInvisible is true, a shrinking margin
 * animator together. Each animator reports to a CardBorderAnimationListener with its own index.
 */
package com.privovik.squireui.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovik.common.lazySet
import com.privovik.squireui.R
import kotlin.math.roundToInt
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class CardBorderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The block given to lazySet here and below assigns a freshly built AnimatorSet, because each
     * animator copies its colors and widths when it is created.
     */
    var strokeDefaultColor by lazySet(ContextCompat.getColor(context, R.color.cardStrokeColor)) { borderAnimator = createAnimatorSet() }
    var strokeDarkerColor by lazySet(ContextCompat.getColor(context, R.color.cardStrokeDarkerColor)) { borderAnimator = createAnimatorSet() }
    /**
     * 1dp in pixels, the width the stroke rests at, for example 3px at a density of 3.
     */
    private val strokeNormalWidth by lazySet(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )
    ) { borderAnimator = createAnimatorSet() }

    /**
     * 2dp in pixels, the peak width reached midway through the width animation.
     */
    private val strokeBigWidth by lazySet(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            resources.displayMetrics
        )
    ) { borderAnimator = createAnimatorSet() }

    private var animateFromInvisible by lazySet(true) { borderAnimator = createAnimatorSet() }

    private var borderRadius by lazySet(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            19f,
            resources.displayMetrics
        )
    ) { borderAnimator = createAnimatorSet() }

    private var borderMargins by lazySet(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            resources.displayMetrics
        )
    ) { borderAnimator = createAnimatorSet() }

    internal val borderView = View(context)

    /**
     * Must be assigned in init before isBorderEnabled is first set, since that block reads it.
     */
    internal lateinit var bgShapeDrawable: MaterialShapeDrawable

    /**
     * Replacing it assigns a new set and does not stop one that is already running.
     */
    var borderAnimator: AnimatorSet

    var isBorderEnabled by lazySet(true) {
        borderView.background = if (it) bgShapeDrawable else null
    }

    init {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.CardBorderLayout,
            defStyleAttr,
            0
        )

        // Indices follow the CardBorderLayout styleable, and each read falls back to the current
        // default when the attribute is absent.
        borderRadius = styledAttrs.getDimension(2, borderRadius)
        borderMargins = styledAttrs.getDimension(1, borderMargins)
        animateFromInvisible =
            styledAttrs.getBoolean(0, animateFromInvisible)
        styledAttrs.recycle()

        // Border view fills the whole layout, constrained to the parent on all sides
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        // Inserting at index 0 puts the border below children inflated from XML or added later.
        addView(borderView, 0, params)
        // Rounded corners of borderRadius on all four sides
        ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, borderRadius)
        .build().let { appearance ->
            MaterialShapeDrawable(appearance).apply {
                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)

                bgShapeDrawable = this
            }
        }/*backgroundDrawable*/.also {
            borderView.background = it
        }

        borderAnimator = createAnimatorSet()
        isBorderEnabled = true
        // Starting and at once ending the set jumps every animator to its last value, so the
        // border opens at normal width and default color with no visible animation.
        borderAnimator.run {
            start()
            end()
        }
    }

    private fun getScaleUpAnimator(): ValueAnimator {

        // Runs from twice the margin down to 0 in 300ms. With 4dp at density 2, borderMargins is
        // 8px and the values run from 16 to 0.
        return ValueAnimator.ofInt( (2 * borderMargins).roundToInt(), 0 ).apply {
            duration = 300
            addUpdateListener( CardBorderAnimationListener( this@CardBorderLayout,0 ))
        }
    }

    private fun getStrokeColorAnimator(): ValueAnimator {
        val startColor = strokeDefaultColor
        val endColor = strokeDarkerColor

        // Goes from default to darker and back in 600ms, and ofArgb interpolates each color
        // channel separately.
        return ValueAnimator.ofArgb(startColor, endColor, startColor).apply {
            duration = 600
            addUpdateListener( CardBorderAnimationListener( this@CardBorderLayout, 2 ))
        }
    }

    private fun getStrokeWidthAnimator(): ValueAnimator {
        var start = strokeNormalWidth
        val end = strokeBigWidth

        // When animating from invisible, the width starts at 0. At density 3 the values run 0, 6,
        // 3px.
        if( animateFromInvisible ) {
            start = 0f
        }

        val values: FloatArray = floatArrayOf(start, end, strokeNormalWidth)

        return ValueAnimator.ofFloat( *values).apply {
            duration = 600L
            addUpdateListener( CardBorderAnimationListener( this@CardBorderLayout, 1 ))
        }
    }

    /**
     * Returns a new set each call that has not been started, so callers must start it.
     */
    fun createAnimatorSet(): AnimatorSet {
        return AnimatorSet().apply {
            val animators = mutableListOf<Animator>(
                getStrokeWidthAnimator(),
                getStrokeColorAnimator()
            )

            if( animateFromInvisible ) {
                animators.add(getScaleUpAnimator())
            }

            // All the animators begin together, and the 300ms margin animator finishes halfway
            // through the 600ms set.
            playTogether(animators)
        }
    }

    companion object
}
