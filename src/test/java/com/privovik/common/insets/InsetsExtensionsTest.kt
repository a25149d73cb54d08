/*
 * Checks that applyTopAndBottomInsets pads a view by its system-bar insets, added to the padding
 * the view had when the listener was installed.
 */
package com.privovik.common.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsetsExtensionsTest {

    /**
     * Builds insets that set only the top and bottom of the system bars; left and right stay 0.
     */
    private fun barsOf(top: Int, bottom: Int) = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, top, 0, bottom))
        .build()

    /** The insets are added to the view's own padding each time, never to the padding of the last pass. */
    @Test
    fun topAndBottomInsetsPadTheViewOnItsOwnPadding() {
        val view = View(RuntimeEnvironment.getApplication())
        view.setPadding(0, 8, 0, 16)
        view.applyTopAndBottomInsets()

        ViewCompat.dispatchApplyWindowInsets(view, barsOf(24, 48))
        // Dispatching twice catches padding that builds up. Each pass gives 8 + 24 = 32 and 16 +
        // 48 = 64, while adding to the previous pass would give 56 and 112.
        ViewCompat.dispatchApplyWindowInsets(view, barsOf(24, 48))

        assertEquals(32, view.paddingTop)
        assertEquals(64, view.paddingBottom)
    }
}
