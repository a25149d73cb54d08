/*
 * Offsets a view's bottom by the keyboard inset, or by the system bars while the keyboard is
 * hidden, scaled by the config ratio, through margin, padding or translation. prepareAnimation
 * first sets the margin or padding to the scaled system-bar value. It also sets a translation from
 * the view's distance to the parent's bottom. updateAnimation then overwrites translationY on each
 * frame from the part of the keyboard inset beyond the bars, and onImeAppearingChanged zeroes the
 * translation. applyInsets sets the final values directly from one insets snapshot.
 */
package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType

/**
 * Moves the view along with the keyboard, scaled by the ratio of [BottomInsetConfig].
 */
internal class InsetsControllerImeTranslate(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) : InsetsControllerImeBase(view, insetsConfig, onInsetsUpdated) {
    override fun applyInsets(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig
    ) {
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        // Falls back to the system bars while the keyboard is hidden
        val bottomInset = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) imeInsets else systemBarInsets

        when (bottomConfig.type) {
            PersistentInsetType.None -> Unit
            PersistentInsetType.Margin -> {
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                // Example: ratio 0.5, inset 800 and marginRect.bottom 16 give 416; toInt truncates
                // any fraction.
                layoutParams.bottomMargin = (bottomInset.bottom * bottomConfig.ratio + marginRect.bottom).toInt()
                view.layoutParams = layoutParams
            }
            PersistentInsetType.Padding -> {
                val bottomPadding = (bottomInset.bottom * bottomConfig.ratio + paddingRect.bottom).toInt()
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            }
            PersistentInsetType.Translation -> {
                view.translationY = -bottomInset.bottom * bottomConfig.ratio
            }
        }
    }

    override fun prepareAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        isImeAppearing: Boolean
    ) {
        val bottom = bottomConfig

        when (bottomConfig.type) {
            PersistentInsetType.None -> Unit
            PersistentInsetType.Margin -> {
                val parentViewGroup = view.parent as View
                // The space between the view's bottom edge and its parent's bottom, read from the
                // current layout before the new margin is assigned.
                val diff = parentViewGroup.height - view.bottom
                val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                val scaledInset = systemBarInsets.bottom * bottom.ratio
                layoutParams.bottomMargin = (marginRect.bottom + scaledInset).toInt()
                view.layoutParams = layoutParams

                // Translate the view so the margin change is not visible yet
                val translation = diff - scaledInset

                // The sign follows the direction. With diff 900, bars 48 and ratio 1 the
                // translation is 852: +852 when the keyboard appears and -852 when it hides.
                view.translationY = if (isImeAppearing) translation else -translation
            }
            PersistentInsetType.Padding -> {
                val parentViewGroup = view.parent as View
                val diff = parentViewGroup.height - view.bottom
                // This is read before the setPadding call below, because that call replaces
                // view.paddingBottom with the new value.
                val oldPaddingIncludingRemaining = diff + view.paddingBottom
                val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                val newPadding = (paddingRect.bottom + systemBarInsets.bottom * bottom.ratio).toInt()

                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, newPadding)

                // We want to simulate that the UI is not reacting to the padding change, so that
                // is part of the reason why we translate the view.
                val translation =
                    oldPaddingIncludingRemaining.toFloat() - (systemBarInsets.bottom * bottom.ratio)

                // This uses the same sign rule as the margin case. Here the value is the old
                // padding plus the remaining space, minus the scaled bar inset.
                view.translationY = if (isImeAppearing) translation else -translation
            }
            PersistentInsetType.Translation -> {
                val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.translationY = -systemBarInsets.bottom.toFloat() * bottom.ratio
            }
        }
    }

    /**
     * This runs for every config type, and also when the appearing state is null.
     */
    override fun onImeAppearingChanged(bottomConfig: BottomInsetConfig, isImeAppearing: Boolean?) {
        // Resets the translation left over from the animation
        view.translationY = 0f
    }

    override fun updateAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        progress: Float,
        isImeAppearing: Boolean
    ) {
        // The base step runs first. translationY is then assigned here for every config type,
        // including None.
        super.updateAnimation(windowInsets, bottomConfig, progress, isImeAppearing)
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // TODO: Check this
        val diff = Insets.of(
            imeInsets.left - systemBarInsets.left,
            imeInsets.top - systemBarInsets.top,
            imeInsets.right - systemBarInsets.right,
            imeInsets.bottom - systemBarInsets.bottom
        )
        // Clamping drops any side where the bars exceed the keyboard. A hidden keyboard (bottom 0,
        // bars 48) gives a diff of -48, clamped to 0, so there is no translation.
        val drawInsets = Insets.of(
            maxOf(diff.left, 0), // left,
            maxOf(diff.top, 0), // top,
            maxOf(diff.right, 0), // right,
            maxOf(diff.bottom, 0), // bottom
        )

        // Example: keyboard bottom 900, bars 48, both tops 0 and ratio 1 give drawInsets.bottom
        // 852, so translationY is -852 and the view moves up.
        view.translationY = (drawInsets.top - drawInsets.bottom) * bottomConfig.ratio
    }

}
