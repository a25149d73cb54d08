/*
 * Reports the sheet's offset from the bottom through the helper's reportOffsetFromBottom once an
 * appearance is selected, but only for static or hidden. Wrap content and any other appearance are
 * skipped, and the expanded flag is not read. It implements Function2, so the helper's callback
 * adapter can call it directly.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.StaticBottomSheetAppearance

internal class ShowingOffsetAppearanceListener(
    private val helper: BookingAboutLocationAppearanceHelper,
    private val location: IntArray,
    private val callback: (Int) -> Unit,
) : Function2<BottomSheetAppearance, Boolean, Unit> {
    override fun invoke(appearance: BottomSheetAppearance, expanded: Boolean) {
        if (appearance is StaticBottomSheetAppearance || appearance is HiddenBottomSheetAppearance) {
            helper.reportOffsetFromBottom(location, callback)
        }
    }
}
