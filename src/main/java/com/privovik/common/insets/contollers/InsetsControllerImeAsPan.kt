package com.privovik.common.insets.contollers

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig

/**
 * Lifts the view by the part of the keyboard above the navigation bar, as the system's pan does;
 * the navigation bar itself is kept as [BottomInsetConfig.type] says.
 */
internal open class InsetsControllerImeAsPan(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) : InsetsControllerImeBase(view, insetsConfig, onInsetsUpdated) {

    override fun updateAnimation(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig,
        progress: Float,
        isImeAppearing: Boolean
    ) {
        view.translationY = -panOf(windowInsets) * bottomConfig.ratio
    }

    override fun applyInsets(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig) {
        super.applyInsets(windowInsets, bottomConfig)
        view.translationY = -panOf(windowInsets) * bottomConfig.ratio
    }

    protected open fun panOf(windowInsets: WindowInsetsCompat): Float {
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        return maxOf(ime - systemBars, 0).toFloat()
    }
}
