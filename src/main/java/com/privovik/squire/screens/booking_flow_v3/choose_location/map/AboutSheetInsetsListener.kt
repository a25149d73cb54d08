/*
 * Window-insets callback that stores the bottom system-bar inset in the shared aboutSheetHeight
 * reference and asks the fragment to recompute the bottom sheet offset. It returns the insets
 * unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

private class AboutSheetInsetsListener(
    private val fragment: BookingMapFragment,
    private val aboutSheetHeight: Ref.ObjectRef<Int?>,
    private val mapSheetOffset: Ref.ObjectRef<Int?>
) : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
    override fun invoke(view: View, insets: WindowInsetsCompat, inlay: Rect): WindowInsetsCompat {
        val offset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // The reference is shared, so any other holder of it sees this value.
        aboutSheetHeight.element = offset
        fragment.updateBottomSheetOffset(aboutSheetHeight, mapSheetOffset)
        return insets
    }
}
