/*
 * Shows a looping animated vector drawable that is visible only while isLoading is true. The
 * drawable is read from the ProcessingIndicator styleable, falling back to the default style. The
 * isLoading setter and window attach and detach start and stop it, and an end callback restarts
 * it. If no resource resolves, a warning is logged, the field stays null, and every drawable call
 * does nothing.
 */
package com.privovik.squireui.indicators

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.privovik.squireui.R

import timber.log.Timber

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class ProcessingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.processingIndicatorStyle,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isLoading: Boolean = false
        set(value) {
            // Only a real change acts, so setting the same value again neither restarts nor stops
            // the animation.
            if (value != field) {
                field = value
                if (value) {
                    visibility = View.VISIBLE
                    animatedDrawable?.start()
                } else {
                    animatedDrawable?.stop()
                    visibility = View.INVISIBLE
                }
            }
        }

    private var animatedDrawable: AnimatedVectorDrawableCompat? = null

    init {
        scaleType = ImageView.ScaleType.FIT_XY
        context.obtainStyledAttributes(
            attrs, R.styleable.ProcessingIndicator,
            defStyleAttr,
            R.style.ProcessingIndicator_DefStyle,
        ).apply {
            // Index 0 is the styleable's first attribute, and 0 is returned when it resolves to
            // nothing.
            val drawableId = this.getResourceId(
                0, 0
            )
            if (drawableId == 0) {
                Timber.w("Processing indicator's drawable is null. Check it.")
            } else {
                animatedDrawable = AnimatedVectorDrawableCompat.create(context, drawableId)
                setImageDrawable(animatedDrawable)
            }
            // The typed array must be recycled only after the last read from it.
            recycle()
        }
        // Restarts the drawable whenever its animation ends, so it keeps looping.
        animatedDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                // Posting defers the restart to a later main-thread pass instead of running it
                // inside the end callback.
                this@ProcessingIndicator.post { startAnimating(drawable) }
            }
        })

        // The indicator starts hidden and stopped until isLoading is set to true.
        animatedDrawable?.stop()
        visibility = View.INVISIBLE
    }

    private fun startAnimating(drawable: Drawable) {
        // Only the compat animated type is restarted; any other drawable passed here is ignored.
        if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching stops the animation, so it is resumed on reattach if isLoading is still true.
        if (isLoading && animatedDrawable?.isRunning != true) {
            visibility = View.VISIBLE
            animatedDrawable?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here leaves isLoading unchanged, so onAttachedToWindow can resume the
        // animation.
        animatedDrawable?.stop()
    }
}
