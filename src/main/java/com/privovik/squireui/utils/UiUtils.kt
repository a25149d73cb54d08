package com.privovik.squireui.utils

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.URLSpan

object UiUtils {
    class URLSpanNoUnderline(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Set after super, which turns underlining on. Link color and click handling stay as
            // URLSpan applies them.
            ds.isUnderlineText = false
        }
    }

    /**
     * Create a [ColorStateList] from a list of color states along with their corresponding color.
     *
     * Shorthand for:
     * ```kotlin
     *    val states = arrayOf(
     *        intArrayOf(R.attr.state_pressed),
     *        intArrayOf(R.attr.state_focused),
     *        intArrayOf()
     *    )
     *    val colors = intArrayOf(
     *        Color.GREEN,
     *        Color.RED,
     *        Color.YELLOW
     *    )
     *    ColorStateList(states, colors)
     * ```
     *
     * with
     *
     * ```kotlin
     * val csl = toColorStateList(
     *    intArrayOf(R.attr.state_pressed) to Color.GREEN,
     *    intArrayOf(R.attr.state_focused) to Color.RED,
     *    intArrayOf() to Color.YELLOW
     * )
     * ```
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    fun toColorStateList(vararg pairs: Pair<IntArray, Int>): ColorStateList {
        // Pairs stay index-aligned. ColorStateList uses the first state set that matches, so an
        // empty IntArray, which matches any state, belongs last as the default. A pressed, focused
        // view gets GREEN in the example.
        val states = pairs.map { it.first }.toTypedArray<IntArray>()
        val colors = pairs.map { it.second }.toIntArray()
        return ColorStateList(states, colors)
    }
}
