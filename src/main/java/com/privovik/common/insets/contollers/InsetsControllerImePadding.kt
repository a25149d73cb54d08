/*
 * Offsets a view's bottom by the keyboard inset, or by the system bars while the keyboard is
 * hidden, through margin, padding or translation as the bottom config chooses. applyInsets sets
 * the final value from one insets snapshot. updateAnimation runs the base class step and then
 * recomputes only the padding mode on each frame.
 */
package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType

internal class InsetsControllerImePadding(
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
        val realIme = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) imeInsets else systemBarInsets

        // Example: with the keyboard shown at 900 px and 48 px bars, this picks 900. With the
        // keyboard hidden it picks the 48 px bar inset, so the offset never falls below the bars.
        when (bottomConfig.type) {
            PersistentInsetType.None -> Unit
            PersistentInsetType.Margin -> {
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.bottomMargin = marginRect.bottom + realIme.bottom
                view.layoutParams = layoutParams
            }
            PersistentInsetType.Padding -> {
                val bottomPadding = paddingRect.bottom + realIme.bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            }
            PersistentInsetType.Translation -> {
                view.translationY = -realIme.bottom.toFloat()
            }
        }
    }

    override fun updateAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        progress: Float,
        isImeAppearing: Boolean
    ) {
        super.updateAnimation(windowInsets, bottomConfig, progress, isImeAppearing)
        // During the animation the margin and translation modes get only the base class step; only
        // padding is recomputed here.
        if (bottomConfig.type != PersistentInsetType.Padding) return
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Unlike applyInsets, this takes the larger inset instead of checking keyboard visibility.
        // With 48 px bars and the keyboard midway at 300 px, the padding is paddingRect.bottom +
        // 300.
        val bottomPadding = paddingRect.bottom + maxOf(imeInsets.bottom, systemBarInsets.bottom)
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
    }
}
