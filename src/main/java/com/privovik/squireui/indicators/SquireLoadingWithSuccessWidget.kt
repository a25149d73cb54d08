/*
 * Shows a progress spinner that can switch to a success image: the spinner shrinks and fades out
 * while the image grows and fades in, with both animations running at once in the caller's
 * coroutine scope. resetToLoading puts both views back to their starting state so the switch can
 * run again. The spinner tint comes from the view's attribute, or from the theme if the attribute
 * is not set.
 */
package com.privovik.squireui.indicators

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentLoadingWithSuccessBinding
import com.privovik.squireui.utils.awaitViewAnimator
import com.privovik.squireui.utils.getThemeColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * A component that morphs between a loading spinner (infinite progress) with a success check.
 */
class SquireLoadingWithSuccessWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout's views directly into this FrameLayout rather than adding a separate
     * root.
     */
    private val binding = ComponentLoadingWithSuccessBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both views animate for the same number of milliseconds, so they finish together.
     */
    private val duration = 300L

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquireLoadingWithSuccessWidget, defStyleAttr, 0)
        val color = typedArray.getColor(0, context.getThemeColor(R.attr.progressBarColor))

        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(color)

        typedArray.recycle()
    }

    private suspend fun animateVisibilityChange(view: View, visible: Boolean) {
        // Made visible first so that a GONE view, such as the success image after a reset, can be
        // seen growing in.
        view.visibility = VISIBLE
        val animator = view.animate()
            .scaleX(if (visible) 1f else 0f)
            .scaleY(if (visible) 1f else 0f)
            .alpha(if (visible) 1f else 0f)
            .setDuration(duration)
        animator.start()
        animator.awaitViewAnimator()
        // Set only after the animation has finished, so a hidden view stops taking layout space
        // without cutting its fade short.
        view.visibility = if (!visible) GONE else VISIBLE
    }

    /**
     * Each async runs in the given scope, so the two animations run concurrently; awaitAll
     * suspends until both finish and rethrows if either one fails.
     */
    suspend fun animateLoadingToSuccess(scope: CoroutineScope) {
        listOf(
            scope.async { animateVisibilityChange(binding.progressBar, false) },
            scope.async { animateVisibilityChange(binding.successImage, true) },
        ).awaitAll()
    }

    /**
     * Sets the values directly with no animation, matching the state that animateLoadingToSuccess
     * expects to start from.
     */
    fun resetToLoading() {
        binding.progressBar.apply {
            visibility = VISIBLE
            alpha = 1f
            scaleY = 1f
            scaleX = 1f
        }
        binding.successImage.apply {
            alpha = 0f
            visibility = GONE
            scaleX = 0f
            scaleY = 0f
        }
    }
}
