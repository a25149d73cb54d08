/*
 * Window-insets callback that stores the system bars' bottom inset in the fragment's counter;
 * hideServiceInfo adds counter to the list's bottom padding.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.graphics.Rect
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

internal class BookingChooseServiceInsetsListener(
    private val fragment: BookingChooseServiceFragment
) : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {

    override fun invoke(
        v: View,
        windowInsets: WindowInsetsCompat,
        padding: Rect
    ): WindowInsetsCompat {
        val systemBarsInsets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment.counter = systemBarsInsets.bottom
        // Returns the insets as received, so nothing is consumed here.
        return windowInsets
    }
}
