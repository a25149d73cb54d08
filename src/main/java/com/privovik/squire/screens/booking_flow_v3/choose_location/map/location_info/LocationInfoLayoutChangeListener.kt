/*
 * Re-runs applyButtonsTranslation with the same latestPercent, binding and staticHeight on every
 * layout change of the view it is registered on, ignoring the new and old bounds, so the
 * translation tracks the latest layout.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.view.View
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import kotlin.jvm.internal.B_2
import kotlin.jvm.internal.D_2

class LocationInfoLayoutChangeListener(
    private val latestPercent: D_2,
    private val binding: FragmentBookingAboutLocationBinding,
    private val staticHeight: B_2
): View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        applyButtonsTranslation(latestPercent, binding, staticHeight)
    }
}
