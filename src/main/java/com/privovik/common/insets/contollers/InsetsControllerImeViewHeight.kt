/*
 * Collapses a view as the keyboard appears and restores it as the keyboard hides. prepareAnimation
 * records the starting height once. updateAnimation scales the height and alpha by the animation
 * progress, and onImeAppearingChanged sets the final height and alpha.
 */
package com.privovik.common.insets.contollers

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import logging.BookingLogger

/**
 * This just "changes" the height of the view to 0 once the keyboard has appeared.
 */
internal class InsetsControllerImeViewHeight(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) : InsetsControllerImeBase(view, insetsConfig, onInsetsUpdated) {

    /**
     * -1 marks that no height has been recorded. Only the first prepareAnimation captures one, so
     * later animations reuse it.
     */
    private var originalHeight = -1

    override fun onImeAppearingChanged(bottomConfig: BottomInsetConfig, isImeAppearing: Boolean?) {
        when (isImeAppearing) {
            // A null state only logs; the height and alpha stay unchanged.
            null -> BookingLogger.e("isImeAppearing is null, we do not know how to handle this case")
            else -> {
                view.layoutParams = view.layoutParams.apply {
                    height = if (isImeAppearing) 0 else originalHeight
                }
                view.alpha = if (isImeAppearing) 0f else 1F
            }
        }
    }

    override fun prepareAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        isImeAppearing: Boolean
    ) {
        if (originalHeight == -1) {
            originalHeight = view.height
        }
    }

    override fun updateAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        progress: Float,
        isImeAppearing: Boolean
    ) {
        super.updateAnimation(windowInsets, bottomConfig, progress, isImeAppearing)

        // Example: originalHeight 200 with the keyboard appearing at progress 0.25 gives percent
        // 0.75, height 150 and alpha 0.75. When the keyboard hides, the same progress gives height
        // 50.
        val percent = if (isImeAppearing) 1 - progress else progress
        val newHeight = (originalHeight * percent).toInt()

        // Fade the view out while it shrinks
        view.alpha = percent

        view.layoutParams = view.layoutParams.apply {
            height = newHeight
        }
    }

}
