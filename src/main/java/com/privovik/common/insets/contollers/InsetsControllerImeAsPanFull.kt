/*
 * Pans the view by the keyboard's full bottom inset, taking the base class's pan hook as its one
 * change.
 */
package com.privovik.common.insets.contollers

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.InsetsConfig

/**
 * [InsetsControllerImeAsPan] that lifts the view by the whole keyboard.
 */
internal class InsetsControllerImeAsPanFull(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) : InsetsControllerImeAsPan(view, insetsConfig, onInsetsUpdated) {

    /**
     * A keyboard whose IME inset bottom is 840 px gives a pan of 840f. When the keyboard is
     * hidden, its inset is 0, so the pan is 0f.
     */
    override fun panOf(windowInsets: WindowInsetsCompat): Float =
        windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom.toFloat()
}
