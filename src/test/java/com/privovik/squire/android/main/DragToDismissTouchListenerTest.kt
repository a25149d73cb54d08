/*
 * A Robolectric test showing that building a DragToDismissTouchListener over a visible FrameLayout
 * hides the view.
 */
package com.privovik.squire.android.main

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DragToDismissTouchListenerTest {

    @Test
    fun theViewStartsHidden() {
        val view = FrameLayout(RuntimeEnvironment.getApplication())
        view.visibility = View.VISIBLE
        // The listener is never attached or kept, so only the constructor's effect on the view is
        // checked.
        DragToDismissTouchListener(view, 100, LinearInterpolator())
        assertEquals(View.GONE, view.visibility)
    }
}
