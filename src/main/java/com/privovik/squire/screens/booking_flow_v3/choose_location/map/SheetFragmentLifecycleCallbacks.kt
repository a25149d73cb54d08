/*
 * Fragment-manager callback that, when a location-info fragment's view is created, registers a
 * listener for its showing offset. Each reported height is written to the shared mapSheetHeight
 * reference, and the bottom sheet offset is then recomputed from both shared references.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoFragment
import kotlin.jvm.internal.Ref

class SheetFragmentLifecycleCallbacks(
    private val fragment: BookingMapFragment,
    private val mapSheetHeight: Ref.ObjectRef<Int?>,
    private val aboutSheetOffset: Ref.ObjectRef<Int?>
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        // The views of all other fragment types are ignored.
        if (f is BookingMapLocationInfoFragment) {
            val l = fun(height: Int) {
                mapSheetHeight.element = height
                // aboutSheetOffset is read at call time, so the latest value anyone has stored is
                // used.
                BookingMapFragment.updateBottomSheetOffset(fragment, aboutSheetOffset.element, mapSheetHeight.element)
            }
            f.addShowingOffsetListener(l)
        }
    }
}
