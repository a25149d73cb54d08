/*
 * Runnable that records the fragment root's top-left corner, in window coordinates, into
 * rootTopLeftPointRelativeToWindow.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.View
import com.privovik.common.Point

internal class RootLocationRunnable(
    private val view: View,
    private val fragment: BookingChooseServiceFragment
): Runnable {

    override fun run() {
        with (view) {
            // getLocationInWindow writes x into index 0 and y into index 1 of this two-element
            // array.
            with (IntArray(2)) {
                fragment.binding.root.getLocationInWindow(this)
                fragment.rootTopLeftPointRelativeToWindow = Point(this[0], this[1])
            }
        }
    }
}
