/*
 * In init, sets an insets listener on the view and asks for insets at once. On each dispatch the
 * listener sets the top edge from topConfig and the bottom edge from bottomConfig, then calls
 * onInsetsUpdated. It hands the insets back unconsumed, so child views still get them. Each bar
 * size is added to the padding or margin the view had when the controller was made. Subclasses
 * override applyInsets to also follow the keyboard.
 */
package com.privovik.common.insets.contollers

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType

/**
 * Keeps [view] clear of the system bars as [insetsConfig] says. The padding and margins the view
 * has when the controller is made are its base, so that repeated insets never stack.
 */
internal open class InsetsControllerBase(
    protected val view: View,
    private val insetsConfig: InsetsConfig,
    private val onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) {
    /**
     * Taken once: with a base bottom padding of 16 and a navigation bar of 48, every dispatch
     * gives 64, never 112.
     */
    protected val paddingRect = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    /**
     * A view without margin params gets a zero rect. The Margin types cast the view's params, so
     * they need margin params.
     */
    protected val marginRect = (view.layoutParams as? ViewGroup.MarginLayoutParams)
        ?.let { Rect(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) } ?: Rect()

    init {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            insetsConfig.topConfig?.let { applyTopInsets(windowInsets, it.persistentType) }
            insetsConfig.bottomConfig?.let { applyInsets(windowInsets, it) }
            onInsetsUpdated(windowInsets)
            windowInsets
        }
        // Makes the listener run even when insets were dispatched before it was set.
        ViewCompat.requestApplyInsets(view)
    }

    private fun applyTopInsets(windowInsets: WindowInsetsCompat, type: PersistentInsetType) {
        // The top of the system bars is the status bar.
        val top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        when (type) {
            PersistentInsetType.None -> Unit
            PersistentInsetType.Margin -> {
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.topMargin = marginRect.top + top
                // Setting the params again makes the view lay out with the new margin.
                view.layoutParams = layoutParams
            }
            // Only the top is set from the base; the other sides keep their current padding.
            PersistentInsetType.Padding -> view.setPadding(view.paddingLeft, paddingRect.top + top, view.paddingRight, view.paddingBottom)
            // The translation replaces any earlier one and is not added to a base.
            PersistentInsetType.Translation -> view.translationY = top.toFloat()
        }
    }

    /**
     * Keeps the bottom clear of the navigation bar; the keyboard is left to the system.
     */
    open fun applyInsets(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig) {
        // The bottom of the system bars is the navigation bar; the keyboard is not part of it.
        val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        when (bottomConfig.type) {
            PersistentInsetType.None -> Unit
            PersistentInsetType.Margin -> {
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.bottomMargin = marginRect.bottom + bottom
                view.layoutParams = layoutParams
            }
            // The other sides keep their current padding, so a top inset set before is kept.
            PersistentInsetType.Padding -> view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingRect.bottom + bottom)
            // Negative, so the view moves up by the bar's height.
            PersistentInsetType.Translation -> view.translationY = -bottom.toFloat()
        }
    }
}
