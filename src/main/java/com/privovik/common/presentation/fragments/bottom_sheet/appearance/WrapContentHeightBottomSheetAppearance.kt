/*
 * Sizes the sheet to its content plus the reserved bottom space, capped at the parent height below
 * the top inset.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.appearance

import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType
import kotlin.math.min

data class WrapContentHeightBottomSheetAppearance(
    override val cornersType: RoundedCornersType = RoundedCornersType.AutoRounded()
) : BottomSheetAppearance {
    override fun getHeight(info: LayoutInfo): Int {
        val parentHeightWithoutStatusBar = info.parentHeight - info.systemInsetsTop
        val withReservedSpace = info.childWrapContentHeight + info.bottomReservedSpace

        // E.g. a 2000 px parent with a 80 px top inset and 2500+100 px of content gives 1920.
        return min(parentHeightWithoutStatusBar, withReservedSpace)
    }

    override fun adjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo): Int {
        return defaultAdjustPeekHeight(peekHeight, oldInfo, newInfo)
    }

    override fun getPeekHeight(info: LayoutInfo): Int = defaultPeekHeight(info)
}
