/*
 * Reports the sheet's offset from the bottom on each step of a transition that touches the static
 * or hidden appearance, except the two directions between static and wrap content. Together with
 * the selection listener, it keeps the caller updated while the sheet moves to or from those
 * states.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.StaticBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance

internal class ShowingOffsetTransitionListener(
    private val helper: BookingAboutLocationAppearanceHelper,
    private val location: IntArray,
    private val callback: (Int) -> Unit,
) : Function3<BottomSheetAppearance, BottomSheetAppearance, Float, Unit> {
    override fun invoke(
        from: BottomSheetAppearance,
        to: BottomSheetAppearance,
        offset: Float,
    ) {
        // Static to hidden, wrap content to hidden and hidden to wrap content report on every
        // offset step; static to wrap content and wrap content to static never report, and a
        // transition between two other appearances falls through.
        if (
            // not static -> wrap
            !(from is StaticBottomSheetAppearance && to is WrapContentHeightBottomSheetAppearance) &&
            // not wrap -> static
            !(from is WrapContentHeightBottomSheetAppearance && to is StaticBottomSheetAppearance) &&
            // from or to static / hidden
            (from is StaticBottomSheetAppearance || to is StaticBottomSheetAppearance || from is HiddenBottomSheetAppearance || to is HiddenBottomSheetAppearance)
        ) {
            helper.reportOffsetFromBottom(location, callback)
        }
    }
}
